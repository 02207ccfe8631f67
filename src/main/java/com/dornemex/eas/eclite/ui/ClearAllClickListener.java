/*
 * Opens a confirmation dialog for clearing all messages. Only the confirm button gets an action,
 * ClearAllConfirmListener, which reaches the activity through this listener.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class ClearAllClickListener implements View.OnClickListener {

	final ChatSettingActivity activity;
	ClearAllClickListener(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showDialog(activity, "提示", "确定要清除所有信息?", "取消", null, "确定", new ClearAllConfirmListener(this));
	}
}
