/*
 * Fetches the chat's server-side file list through TaskRunner into a new FileStatusResponse kept
 * on the activity. onSuccess asks the activity to refresh its group files from that object.
 * onError marks the footer TheEnd, which also stops further scroll loading.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.request.FileStatusResponse;
import com.dornemex.eas.eclite.request.ServerDayFileRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class GroupFilesCallback extends TaskRunner.Callback<Object> {
	final ChatFilesActivity activity;

	GroupFilesCallback(ChatFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
        activity.refreshGroupFiles();
	}

	@Override
	public void onError(Object requestId, AbsException exception) {
        activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
	}

	@Override
	public void onRun(Object requestId) throws AbsException {
		try {
			ServerDayFileRequest request = new ServerDayFileRequest();
			request.networkId = UserPrefs.getNetworkId();
			request.description = true;
			request.threadId = activity.groupId;
            // A fresh response object replaces groupFiles before each send, so refreshGroupFiles
            // reads this request's data.
            activity.groupFiles = new FileStatusResponse();
			HttpRemoter.send(request, activity.groupFiles);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
