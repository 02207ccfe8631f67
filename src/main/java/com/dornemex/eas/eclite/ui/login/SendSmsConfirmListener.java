/*
 * Confirm handler of the send-SMS dialog. It calls checkPhone on the verification activity, then
 * reports a vcode upcheck event labelled "确定".
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class SendSmsConfirmListener implements BaseDialog.ButtonClickListener {
	
	final SendSmsClickListener parent;
	
	SendSmsConfirmListener(SendSmsClickListener p) {
		parent = p;
	}
	
	@Override
	public void onButtonClick(View v) {
		parent.activity.checkPhone();
		EventReporter.reportVcodeUpcheckType(
				parent.activity.context, "确定");
	}
}
