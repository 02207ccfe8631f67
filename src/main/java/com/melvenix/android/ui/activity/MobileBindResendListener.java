/*
 * Dialog button handler that acts only for action code 20510. It trims the entered code and, if
 * the activity accepts it, disables the confirm button and submits the bind with the user's
 * openId, the phone number and a null last argument.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.model.CurrentUser;

class MobileBindResendListener implements BaseDialog.ButtonClickListener {

	final MobileBindVCodeActivity activity;
	final int actionCode;
	MobileBindResendListener(MobileBindVCodeActivity act, int code)
	{
		activity = act;
		actionCode = code;
	}
	@Override
	public void onButtonClick(View v) {
		if (actionCode == 20510) {
			String verifyCode = activity.codeEdit.getText().toString().trim();
			if (activity.validateVerifyCode(verifyCode)) {
				activity.confirmButton.setEnabled(false);
				activity.submitBindCode(CurrentUser.get().openId,
						activity.phoneNumber, verifyCode,null);
			}
		}
	}
}
