/*
 * Confirm-button handler of the reset-email success dialog. It finishes the forgot-password
 * activity, reached through the callback and the SendResetEmailListener that callback was built
 * from.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ResetEmailConfirmListener implements BaseDialog.ButtonClickListener {

	final ResetEmailResponseCallback outer;
	
	ResetEmailConfirmListener(ResetEmailResponseCallback outer) {
		this.outer = outer;
	}
	
	@Override
	public void onButtonClick(View v) {
		outer.outer.activity.finish();
	}
}
