/*
 * Lists the people of one organisation node and opens a person's profile when one is tapped.
 * onCreate reads orgName, a serialized OrgNode list and a title-override map from the extras. It
 * then binds ColleagueListAdapter to memberList, which starts empty, and finally starts
 * NavOrgPersonLoadTask through TaskRunner.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ColleagueListAdapter;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XTNavOrgLastFragmentActivity extends SwipeBackActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    ColleagueListAdapter adapter;
    /**
     * persons holds the OrgNode list from the extras; memberList backs the adapter and is also the
     * list onItemClick indexes.
     */
    ArrayList<OrgNode> persons;
    List<Person> memberList;

    private void loadOrgData() {
        TaskRunner.sendForResult(null, new NavOrgPersonLoadTask(this));
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xt_nav_org_last);
        initTitleBar(this);

        String orgName = "";
        Bundle bundle = getIntent().getExtras();

        orgName = bundle.getString("orgName");
        boolean isOrgItemClick = bundle.getBoolean("isOrgItemClick");

        // A missing orgName gives an empty title rather than null.
        getTitleBar().setTopTitle((orgName == null) ? "" : orgName);

        persons = (ArrayList<OrgNode>) bundle.getSerializable("person");
        memberList = new ArrayList<Person>();
        adapter = new ColleagueListAdapter(XTNavOrgLastFragmentActivity.this,
                memberList, true, false, true);
        // The PersonMap extra supplies title overrides for the adapter; it is cast to HashMap, so
        // callers must pass exactly that type.
        adapter.setOverrideTitles((HashMap<String, String>) bundle
                .getSerializable("PersonMap"));
        listView = (ListView) findViewById(R.id.org_last_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(XTNavOrgLastFragmentActivity.this);

        // Loading starts only after the adapter and list view are wired, so results have somewhere
        // to show.
        loadOrgData();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes memberList directly, which is correct only while the adapter shows that
        // same list in the same order.
        ActivityNavigator.openUserInfo(this, memberList.get(position));
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        getTitleBar().setTopTitle("组织架构");
        getTitleBar().setRightBtnText("关闭");
        getTitleBar().setTopLeftClickListener(new NavOrgBackClickListener(this));
        getTitleBar().setTopRightClickListener(
                new NavOrgConfirmClickListener(this));
    }
}
