/*
 * Cancel handler of the send-SMS dialog. It only reports a vcode upcheck event labelled "取消" on
 * the verification activity's context; nothing is sent.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class SendSmsCancelListener implements BaseDialog.ButtonClickListener {

	final SendSmsClickListener parent;
	
	SendSmsCancelListener(SendSmsClickListener p) {
		this.parent = p;
	}
	
	@Override
	public void onButtonClick(View v) {
		EventReporter.reportVcodeUpcheckType(parent.activity.context, "取消");
	}

}
