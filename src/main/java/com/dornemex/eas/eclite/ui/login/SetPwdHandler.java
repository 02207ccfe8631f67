/*
 * Shows an alert with the string carried by a message whose what is 18 on the set-password screen.
 * All other messages are ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.support.dialog.DialogHelper;

class SetPwdHandler extends Handler {

	private final  ECSetPwdActivity activity;

	SetPwdHandler(ECSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
			case 18:
				// msg.obj must be a String or null here, or the cast throws.
				final String message = (String) msg.obj;
				DialogHelper.showAlert(activity.mActivity, message);
				break;
			default:
				break;
		}
	}

}
