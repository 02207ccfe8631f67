/*
 * Takes a refreshed comments response and wraps the JSON in a Holder for
 * DiscussCommentsRefreshTask. pendingFlag is not set here; the task decides it. A failed request
 * schedules a delayed refresh with (false, false).
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

class DiscussCommentsRefreshCallback
implements NetworkCallback<FormRequest> {
	
	final DiscussTaskFragment discussFragment;
	
	final boolean isRefresh;

	DiscussCommentsRefreshCallback(DiscussTaskFragment fragment, boolean isRefresh) {
		discussFragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(int statusCode, FormRequest request) {
		DiscussTaskFragment.Holder holder = discussFragment.new Holder();
		holder.obj = request.jsonObject;
		TaskRunner.sendForResult(holder, new DiscussCommentsRefreshTask(this));
	}

	@Override
	public void onFail(int statusCode, FormRequest request, AbsException exception) {
		discussFragment.messageList.scheduleDelayedRefresh(false, false);
	}
}
