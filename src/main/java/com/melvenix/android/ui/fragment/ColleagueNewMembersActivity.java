/*
 * Activity that lists newly joined colleagues and opens a chat with one when it is tapped.
 * onCreate creates an empty member list, passes it to NewMemberAdapter and starts the load through
 * ColleagueMembersCallback. Closing through finish sends a GreetedMembersCallback task and turns
 * GreetPersonManager's greet switch off. onDestroy also turns the switch off.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.NewMemberAdapter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.t9.GreetPersonManager;
import com.dornemex.eas.eclite.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public class ColleagueNewMembersActivity extends SwipeBackActivity {

    ListView memberListView;
    NewMemberAdapter memberAdapter;
    List<Person> memberList;

    private void loadMembers() {
        TaskRunner.sendForResult(null, new ColleagueMembersCallback(this));
    }

    @Override
    public void finish() {
        // The task is sent before super.finish, so it starts while the activity is still alive.
        TaskRunner.sendForResult(null, new GreetedMembersCallback(this));
        GreetPersonManager.getInstance().setGreetSwitch(false);
        super.finish();

    }

    /**
     * Passes ChatActivity the person's id, the Person object itself, the name as the title, and
     * hasOpened, all as extras.
     */
    public void openChat(Person p) {
        Intent intent = new Intent();
        intent.putExtra("userId", p.id);
        intent.putExtra("header", p);
        intent.putExtra("title", p.name);
        intent.putExtra("hasOpened", p.hasOpened);
        intent.setClass(this, ChatActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xt_nav_org_last);
        initTitleBar(this);

        // The list exists before the adapter that receives it and before loadMembers starts.
        memberList = new ArrayList<Person>();
        memberAdapter = new NewMemberAdapter(this, memberList);
        memberListView = (ListView) findViewById(R.id.org_last_listview);
        memberListView.setOnItemClickListener(new NewMemberItemClickListener(this));
        memberListView.setAdapter(memberAdapter);
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        GreetPersonManager.getInstance().setGreetSwitch(false);
        super.onDestroy();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        getTitleBar().setTopTitle("新加入同事");
        getTitleBar().setTopLeftClickListener(new CloseClickListener(this));
        // The right button shows the clear label, and tapping it runs GreetAllClickListener.
        getTitleBar().setRightBtnText("清除");
        getTitleBar().setTopRightClickListener(new GreetAllClickListener(this));
    }
}
