/*
 * Displays the members of one group, named by the intent's GroupId extra, as a paged list with a
 * pull-to-refresh header and a loading footer. Creation wires the views and listeners, then
 * requests page 0. A pull gesture restarts from page 0 with the refresh flag set, while
 * loadNextPage requests whatever page pageIndex currently holds. Requests run on the network hub's
 * primary engine, and results go to a GroupMembersLoadCallback that holds this activity. The
 * members list, pageIndex, hasMore and the views are package-visible, so the listener and callback
 * objects can reach them.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.User;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ContactAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.DebugLog;
import com.melvenix.android.util.PullToRefreshHelper;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class GroupMembersFragmentActivity extends SwipeBackActivity implements OnRefreshListener {
    private final String tag = "GroupMembers";
    /**
     * Rows asked for per request; every members query passes it, so each page is requested as 20
     * users.
     */
    final int pageSize = 20;
    List<User> members;
    ContactAdapter adapter;
    ListView listView;
    PullToRefreshLayout refreshLayout;
    LoadingFooter footerView;
    /**
     * Page sent with the next request. This class only ever resets it to 0, so anything paging
     * forward must advance it before calling loadNextPage.
     */
    int pageIndex = 0;
    boolean hasMore = true;
    View noDataView = null;
    private String mGroupId;
    private String mGroupName;

    private void setListeners() {

        listView.setOnItemClickListener(new MemberItemClickListener(this));
        listView.setOnScrollListener(new GroupMembersScrollListener(this));
    }

    final void setFooterIdle() {

        footerView.setState(LoadingFooter.FooterState.Idle);
    }

    private void refreshMembers() {
        // Restarting at page 0 with refresh set to true lets the callback tell a reload apart from
        // an appended page.
        pageIndex = 0;
        loadMembers(mGroupId, pageIndex, true);
    }

    final void loadNextPage() {

        loadMembers(mGroupId, pageIndex, false);
    }

    private void loadMembers(String groupId, int page, final boolean refresh) {

        // The footer shows Loading before the asynchronous request starts; setFooterIdle is how it
        // is returned to idle.
        footerView.setState(LoadingFooter.FooterState.Loading);
        JsonRequest request = StatusRequests.getGroupMembers(groupId, page, pageSize);
        NetworkHub.getInstance().getPrimaryEngine().execute(request, MelvenixApplication.getContext(), new GroupMembersLoadCallback(this, refresh));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_group_members);
        initTitleBar(this);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.group_members_refresh_layout);
        PullToRefreshHelper.setupRefresh(this, this, refreshLayout, false);

        listView = (ListView) findViewById(R.id.group_members_lv);
        footerView = new LoadingFooter(this);
        // The footer is added as not selectable, so taps on it are ignored. It is added before
        // setAdapter because older platform versions reject footers added afterwards.
        listView.addFooterView(footerView.getView(), null, false);

        members = new ArrayList<User>();
        // The adapter reads this same list instance, so any code filling members changes what the
        // list shows.
        adapter = new ContactAdapter(this, members);
        listView.setAdapter(adapter);

        noDataView = findViewById(R.id.fag_nodata_view);
        noDataView.setVisibility(View.GONE);

        setListeners();

        // Init parameters.
        Intent intent = getIntent();
        // Without an intent the activity closes and never loads, leaving mGroupId null.
        if (intent == null) {
            finish();
        } else {
            mGroupId = intent.getStringExtra("GroupId");
            mGroupName = intent.getStringExtra("GroupName");
            DebugLog.logWithTag(tag, "mGroupId == " + mGroupId);
            DebugLog.logWithTag(tag, "mGroupName == " + mGroupName);

            refreshMembers();
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        refreshMembers();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle(R.string.group_members);
        // Hides the right title-bar button while keeping its space in the layout.
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

}
