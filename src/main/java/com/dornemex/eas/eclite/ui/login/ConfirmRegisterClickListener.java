/*
 * Confirm-button handler of a registration dialog. It reports the reg_ok event and a
 * register-confirmation event labelled "确定", then asks the owner's activity to send an activation
 * request for its stored phoneNumber and sendFlag.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class ConfirmRegisterClickListener implements BaseDialog.ButtonClickListener {

	final ResendCodeClickListener owner;
	
	ConfirmRegisterClickListener(ResendCodeClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onButtonClick(View v) {
		EventReporter.reportEvent(owner.activity.context, "reg_ok");
		EventReporter.reportRegisterSureType(owner.activity.context, "确定");
		owner.activity.sendActivationRequest(owner.activity.phoneNumber, owner.activity.sendFlag, true,
				null);
	}
}
