/*
 * Handles the server reply to clearing the chat history. On success it shows a toast, reports an
 * event, sets the activity's deleteAll flag and starts ClearHistoryCallbackNet, a background task
 * that removes the group's locally cached messages. Failure only shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class ClearHistoryCallback extends TaskCallback{

	final ChatSettingActivity activity;
	
	ClearHistoryCallback(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	public void onClearResult(ApiResponse response) {
		if (response.isSuccess()) {
			Toast.makeText(activity, "已清除", Toast.LENGTH_SHORT).show();
			EventReporter.reportEvent(activity, "session_settings_clear");
			activity.deleteAll = true;
			
			TaskRunner.sendForResult(null, new ClearHistoryCallbackNet(this));
		} else {
			Toast.makeText(activity, "清除失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(Object data) {
		onClearResult((ApiResponse)data);
	}
}
