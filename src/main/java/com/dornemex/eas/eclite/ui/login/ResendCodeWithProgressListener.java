/*
 * Makes the same token-login request as ResendCodeListener, but first shows a progress dialog with
 * the "验证中..." text. The dialog is shown before the request starts, so it is already up when the
 * request begins.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ProgressDialogHelper;

class ResendCodeWithProgressListener implements BaseDialog.ButtonClickListener {

	final ECVerificationCodeActivity activity;
	
	ResendCodeWithProgressListener(ECVerificationCodeActivity eCVerificationCodeActivity) {
		activity = eCVerificationCodeActivity;
	}
	
	@Override
	public void onButtonClick(View v) {
		ProgressDialogHelper.getInstance().showProgressDialog(activity.context, "验证中...", true, false);
		activity.requestTokenLogin(activity.token, true);
	}

}
