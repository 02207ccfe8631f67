/*
 * Handles the reply to renaming the group. On success it stores the new name on the group and in
 * the cache table for its kind. If the screen is still open, it also shows the name in the
 * footer's name editor and reports an event. Failure shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class RenameGroupCallback  extends TaskCallback {

	final ChatSettingActivity activity;
	final String newName;
	
	RenameGroupCallback(ChatSettingActivity activity, String newName) {
		this.activity = activity;
		this.newName = newName;
	}
	
    public void onRenameResult(ApiResponse response) {
	if (response.isSuccess()) {
		activity.group.groupName = newName;
		GroupCacheDao dao = new GroupCacheDao(activity);
		dao.useGroupTable(activity.group.isExtGroup());
		dao.insertOrUpdateGroup(activity.group);
		
		// This return skips the isSetName check below, so a finishing screen is not finished
		// again; the cache has already been written by this point.
		if (AppUtils.isActivityFinishing(activity))
			return;

		TextView nameEditor = (TextView) activity.footerView.findViewById(R.id.groupName_editor);
		if (nameEditor != null) {
			nameEditor.setText(newName);
		}
		EventReporter.reportEvent(activity, "session_settings_namemodify_ok");
	} else {
		Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
	}
	if(activity.isSetName){
		activity.finish();
	}
}

	@Override
	public void onResult(Object data) {
		onRenameResult((ApiResponse)data);
	}

}
