/*
 * Click handler for the bind screen. The next button validates the trimmed code, disables confirm
 * and submits the bind with "1" as its last argument. The SMS reload view disables itself and
 * opens the code dialog for the current user and phone number.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;

class MobileBindVCodeClickListener implements View.OnClickListener {

	final MobileBindVCodeActivity activity;

	MobileBindVCodeClickListener(MobileBindVCodeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			String verifyCode = activity.codeEdit.getText().toString().trim();
			if (activity.validateVerifyCode(verifyCode)) {
				activity.confirmButton.setEnabled(false);
				activity.submitBindCode(CurrentUser.get().openId,
						activity.phoneNumber, verifyCode,"1");
			}
			break;
		case R.id.reg_phone_sms_load:
			activity.resendText.setEnabled(false);
			activity.showCode102Dialog(CurrentUser.get().openId,
					activity.phoneNumber);
			break;
		default:
			break;
		}
	}
}
