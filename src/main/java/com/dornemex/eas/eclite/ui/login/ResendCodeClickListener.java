/*
 * Handles the resend tap on the verification screen. It logs an event, clears and focuses the code
 * input, then takes the path of the first matching condition. Third-party login, and register from
 * ECRegisterRealActivity, ask for confirmation in a two-button dialog. The forget flow opens an
 * image-code dialog and starts loading its code. An active token, or any other case, calls
 * handleEmailLogin without a dialog.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.dailog.EditDialog;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class ResendCodeClickListener implements android.view.View.OnClickListener {

	public ResendCodeClickListener(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	final  ECVerificationCodeActivity activity;

	@Override
	public void onClick(View v) {
		EventReporter.reportEvent(activity.mActivity, "invite_vcode_resend");
		// The old code is wiped before any branch runs, whichever path is taken.
		activity.phoneInput.setText("");
		activity.phoneInput.requestFocus();
		// Branch order matters: a non-empty activeToken is checked before the register condition,
		// so a register flow that has a token skips the dialog.
		if ("activity_login_third".equals(activity.activityFrom)) {
			String title = activity.getString(R.string.reg_code102_str_title);
			// The message template is filled with the phone number being verified.
			String message = String.format(activity.getString(R.string.reg_code102_str_message), activity.phoneNumber);
			DialogUtils
					.showButtonDialog(activity.mActivity, title, message, "取消", new CancelDialogListener(this), "确定",
							new ConfirmResendListener(this));
		} else if ("forget".equals(activity.actionType)) {
			final EditDialog editDialog = DialogUtils.createTwoButtonDialog(activity.mActivity, null,
					"请输入图形验证码", "", "取消", null, "确定", new TagClickListener(this), false);

			// A tap on the image gets a ConfirmDialogClickListener bound to this dialog.
			ImageView imageView = editDialog.getImageView();
			imageView.setOnClickListener(new ConfirmDialogClickListener(this, editDialog));

			// The dialog is passed on so the image-code reply can fill its image view and spinner.
			activity.loadCodeStatus(editDialog);
		} else if (!StrUtils.isEmptyOrNullString(activity.activeToken)) {
			activity.handleEmailLogin(activity.phoneNumber, false);
		} else if ("register".equals(activity.actionType) && "ECRegisterRealActivity".equals(activity.fromRegister)) {
			String title = activity.getString(R.string.reg_code102_str_title);
			String message = String.format(activity.getString(R.string.reg_code102_str_message), activity.phoneNumber);
			DialogUtils.showButtonDialog(activity.mActivity, title, message, "取消", new CancelClickListener(this), "确定",
					new ConfirmRegisterClickListener(this));
		} else {
			activity.handleEmailLogin(activity.phoneNumber, false);
		}
	}
}
