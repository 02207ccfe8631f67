package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.domain.User;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.List;

/**
 * Adds a page of group members to the list (after clearing it on a refresh) and moves the
 * cursor past them; a page shorter than the page size means there are no more.
 */
class GroupMembersLoadCallback implements NetworkCallback<JsonRequest> {

    final GroupMembersFragmentActivity activity;
    final boolean refresh;

    GroupMembersLoadCallback(GroupMembersFragmentActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int id, JsonRequest request) {
        List<User> users;
        try {
            users = request.jsonArray != null ? User.constructUser(request.jsonArray)
                    : User.constructUser(String.valueOf(request.jsonObject));
        } catch (WeiboException e) {
            onFail(id, request, null);
            return;
        }
        if (refresh) {
            activity.members.clear();
        }
        activity.members.addAll(users);
        activity.pageIndex = activity.members.size();
        activity.hasMore = users.size() >= activity.pageSize;
        activity.adapter.notifyDataSetChanged();
        activity.footerView.setState(activity.hasMore ? LoadingFooter.FooterState.Idle
                : LoadingFooter.FooterState.TheEnd);
        activity.noDataView.setVisibility(activity.members.isEmpty() ? View.VISIBLE : View.GONE);
        activity.refreshLayout.setRefreshComplete();
    }

    @Override
    public void onFail(int id, JsonRequest request, AbsException exception) {
        activity.setFooterIdle();
        activity.refreshLayout.setRefreshComplete();
        activity.noDataView.setVisibility(activity.members.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
