/*
 * Handles the reply to turning push messages on or off. enable is 1 for on and any other value for
 * off, and it chooses the toast and the event label. On success it flips the push bit, stores the
 * group in the cache table for its kind, and refreshes the switch if the screen is still open.
 * Failure only shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class PushSettingCallback extends TaskCallback{

	final ChatSettingActivity activity;
	final int enable;
	
	PushSettingCallback(ChatSettingActivity activity, int status){
		this.activity = activity;
		enable = status;
	}
	
	public void onPushSettingResult(ApiResponse response) {
		if (response.isSuccess()) {
			if (enable == 1) {
				Toast.makeText(activity, "已启用推送消息", Toast.LENGTH_SHORT).show();
				EventReporter.reportEventLabel(activity, "session_settings_alert", "已开启");
			} else {
				Toast.makeText(activity, "已关闭推送消息", Toast.LENGTH_SHORT).show();
				EventReporter.reportEventLabel(activity, "session_settings_alert", "已关闭");
			}
			// toggle the push flag
			activity.group.status ^= 2;
			GroupCacheDao dao = new GroupCacheDao(activity);
			dao.useGroupTable(activity.group.isExtGroup());
			dao.insertOrUpdateGroup(activity.group);
			if (!AppUtils.isActivityFinishing(activity)) {
				activity.refreshPushSwitch();
			}
		} else {
			Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(Object data) {
		onPushSettingResult((ApiResponse)data);
	}
}
