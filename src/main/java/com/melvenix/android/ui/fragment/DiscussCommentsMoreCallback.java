/*
 * Takes a comments response and moves its parsing to TaskRunner. The JSON and the isRefresh flag
 * go into a fragment Holder, and DiscussCommentsMoreTask does the work. A failed request only
 * schedules a delayed refresh with (true, false).
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

class DiscussCommentsMoreCallback
implements NetworkCallback<FormRequest> {
	
	final DiscussTaskFragment discussFragment;
	
	final boolean isRefresh;

	DiscussCommentsMoreCallback(DiscussTaskFragment fragment, boolean isRefresh) {
		discussFragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(int statusCode, FormRequest request) {
		// Holder is an inner class, so it has to be created through the fragment instance.
		DiscussTaskFragment.Holder holder = discussFragment.new Holder();
		holder.obj = request.jsonObject;
		holder.pendingFlag = isRefresh;
		TaskRunner.sendForResult(holder, new DiscussCommentsMoreTask(this));
	}

	@Override
	public void onFail(int statusCode, FormRequest request, AbsException exception) {
		discussFragment.messageList.scheduleDelayedRefresh(true, false);
	}
}
