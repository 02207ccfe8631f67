/*
 * Shows the quit confirmation dialog. Only the confirm button gets an action,
 * QuitGroupConfirmListener, which reads this listener's activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class QuitGroupClickListener implements View.OnClickListener {

	final ChatSettingActivity activity;
	QuitGroupClickListener(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showDialog(activity, "提示", "确定退出多人聊天?", "取消", null, "确定", new QuitGroupConfirmListener(this));
	}
}
