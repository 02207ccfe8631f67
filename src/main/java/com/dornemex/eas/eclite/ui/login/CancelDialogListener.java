/*
 * Handles the cancel button of the resend confirmation dialog. It only reports a register-confirm
 * event with the cancel label, using the parent listener's activity as context.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class CancelDialogListener implements BaseDialog.ButtonClickListener {

	public CancelDialogListener(ResendCodeClickListener parent) {this.parent = parent;}

	private final  ResendCodeClickListener parent;

	@Override
	public void onButtonClick(View view) {
		EventReporter.reportRegisterSureType(parent.activity.mActivity, "取消");
	}
}
