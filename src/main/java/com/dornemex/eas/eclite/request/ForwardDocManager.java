package com.dornemex.eas.eclite.request;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.DocInfo;

/**
 * Tells the document service when a shared file is sent to a group. Every sent file is forwarded;
 * clearForwardRequest cancels the one last started, unless a forward has finished since.
 */
public class ForwardDocManager {

	private static ForwardDocManager instance;

	private AsyncTask<ApiRequest, Integer, ApiResponse> pending;

	public static synchronized ForwardDocManager getInstance() {
		if (instance == null) {
			instance = new ForwardDocManager();
		}
		return instance;
	}

	/**
	 * Does nothing for a missing document or group.
	 */
	public synchronized void forwardFile(DocInfo docInfo, String groupId) {
		if (docInfo == null || groupId == null) {
			return;
		}
		ForwardDocRequest request = new ForwardDocRequest();
		request.fileId = docInfo.fileID;
		request.groupId = groupId;
		request.messageId = docInfo.messageId;
		request.networkId = docInfo.networkId != null ? docInfo.networkId : UserPrefs.getNetworkId();
		request.userId = CurrentUser.get().id;
		pending = RequestHelper.executeInBackground(request, new EmptyResponse2(), new ForwardCallback());
	}

	public synchronized void clearForwardRequest() {
		if (pending != null) {
			pending.cancel(true);
			pending = null;
		}
	}

	private static class ForwardCallback extends TaskCallback<ApiResponse> {
		@Override
		public void onResult(ApiResponse result) {
			if (result != null && !result.isSuccessful()) {
				DebugLog.e("ForwardDocManager", "forward failed: " + result.getError());
			}
			synchronized (getInstance()) {
				getInstance().pending = null;
			}
		}
	}
}
