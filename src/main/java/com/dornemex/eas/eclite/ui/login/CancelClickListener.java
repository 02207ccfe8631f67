/*
 * Dialog cancel-button handler that only records a register-confirmation event with the "取消"
 * label, using the context of the activity held by the owning ResendCodeClickListener. It sends no
 * request.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class CancelClickListener implements BaseDialog.ButtonClickListener {

	final ResendCodeClickListener owner;
	
	CancelClickListener(ResendCodeClickListener resendCodeClickListener) {
		this.owner = resendCodeClickListener;
	}
	
	@Override
	public void onButtonClick(View v) {
		EventReporter.reportRegisterSureType(owner.activity.context, "取消");
	}
}
