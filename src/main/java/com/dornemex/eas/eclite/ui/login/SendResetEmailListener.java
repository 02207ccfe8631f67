/*
 * Dialog button handler that sends a password-reset email request for the activity's emailAddress.
 * The reply is parsed into an EmptyOpenAccessResponse and passed to ResetEmailResponseCallback,
 * which reports the outcome.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.app.api.ResetPasswordEmailRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class SendResetEmailListener implements BaseDialog.ButtonClickListener {

	final LoginEmailForgetActivity activity;
	
	SendResetEmailListener(LoginEmailForgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(View v) {
		ResetPasswordEmailRequest request = new ResetPasswordEmailRequest();
		// Read at click time, so the request uses whatever emailAddress the activity held when the
		// button was pressed.
		request.email = activity.emailAddress;
		RequestHelper.execute4(activity.context, request, new EmptyOpenAccessResponse(), new ResetEmailResponseCallback(this));
	}
}
