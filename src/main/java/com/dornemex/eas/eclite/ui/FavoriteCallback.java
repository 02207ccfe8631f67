/*
 * Handles the reply to saving the group to contacts or removing it. enable is 1 for saving and any
 * other value for removing, and it chooses the toast and the event label. On success it flips the
 * collected bit, writes the group to the cache table for its external or internal kind, and
 * updates the checkbox if the screen is still open.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class FavoriteCallback extends TaskCallback {

	final ChatSettingActivity activity;
	final int enable;
	
	FavoriteCallback(ChatSettingActivity activity, int status) {
		this.activity = activity;
		enable = status;
	}
	
	public void onFavoriteResult(ApiResponse response) {
	if (response.isSuccess()) {
		if (enable == 1) {
			ToastUtil.showToast(activity, "已保存到通讯录");
			EventReporter.reportEventLabel(activity, "session_settings_favorite", "已开启");
		} else {
			ToastUtil.showToast(activity, "已取消保存");
			EventReporter.reportEventLabel(activity, "session_settings_favorite", "已关闭");
		}
		// toggle the collected flag
		activity.group.status ^= 8;
		GroupCacheDao dao = new GroupCacheDao(activity);
		dao.useGroupTable(activity.group.isExtGroup());
		dao.insertOrUpdateGroup(activity.group);
		if (!AppUtils.isActivityFinishing(activity)) {
			activity.setCollectChecked(activity.group.isCollected());
		}
	} else {
		ToastUtil.showToast(activity, "操作失败");
	}
		}

	@Override
	public void onResult(Object data) {
		onFavoriteResult((ApiResponse)data);
	}
}
