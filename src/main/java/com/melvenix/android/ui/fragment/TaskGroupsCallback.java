/*
 * Receives the group list for TaskScopeFragment, and both outcomes first dismiss the progress
 * dialog if it is showing. On success the JSON array is parsed into allGroups and the list is
 * refreshed. A parse error or a failed request shows the connection-timeout toast and leaves
 * allGroups as it was.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.domain.Group;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class TaskGroupsCallback implements NetworkCallback<JsonRequest> {
    final TaskScopeFragment fragment;

    TaskGroupsCallback(TaskScopeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest response) {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
        	this.fragment.mProgressDialog.dismiss();
        }
        try {
        	// If parsing throws, the assignment and the refresh are both skipped, so the previous
        	// groups stay on screen.
        	this.fragment.allGroups = Group.constructGroups(response.jsonArray);
        	this.fragment.notifyDataSetChanged();
        } catch (WeiboException e) {
            ToastUtil.showToastWithDuration(this.fragment, this.fragment.getString(R.string.conn_timeout), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(int statusCode, JsonRequest response, AbsException exception) {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
        	this.fragment.mProgressDialog.dismiss();
        }
        ToastUtil.showToastWithDuration(this.fragment, this.fragment.getString(R.string.conn_timeout), Toast.LENGTH_SHORT);
    }

}
