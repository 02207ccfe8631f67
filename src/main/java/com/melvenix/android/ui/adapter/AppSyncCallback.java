/*
 * Receives the result of the request sent by AppListAdapter.syncAppDeletion: onResult casts it to
 * ApiResponse and hands it to handleResponse, which checks isSuccessful.
 */
package com.melvenix.android.ui.adapter;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class AppSyncCallback extends TaskCallback {

	final AppListAdapter adapter;

	AppSyncCallback(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleResponse(ApiResponse response) {
		// a failed sync is not handled
		if (!response.isSuccessful()) {
		}
	}

	@Override
	public void onResult(Object result) {
		handleResponse((ApiResponse) result);
	}

}
