/*
 * On click, reports the invite_vcode_upcheck event and shows an untitled two-button dialog. Its
 * cancel and confirm buttons are wired to listeners that call back through this object's activity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class SendSmsClickListener implements View.OnClickListener {

	final ECVerificationCodeActivity activity;
	
	SendSmsClickListener(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		EventReporter.reportEvent(activity.context, "invite_vcode_upcheck");
		DialogUtils.showButtonDialog(activity.context, null, "发短信给云之家验证", "取消",
				new SendSmsCancelListener(this), "确定", new SendSmsConfirmListener(
						this));
	}
	
}
