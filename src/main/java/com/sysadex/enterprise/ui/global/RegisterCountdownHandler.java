/*
 * Handles each countdown tick from RegisterActivity's timer. While countdownSeconds is positive,
 * the verify-code button stays disabled and shows the seconds left, and then the count drops by
 * one.
 */
package com.sysadex.enterprise.ui.global;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
	RegisterCountdownHandler(final RegisterActivity activity) {
		this.activity = activity;
	}

	final RegisterActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.countdownSeconds > 0) {
				activity.getVerifyCodeButton.setEnabled(false);
				activity.getVerifyCodeButton.setText("重新获取("
						+ String.valueOf(activity.countdownSeconds) + "s)");
				activity.countdownSeconds--;
			} else {
				// At zero the button is re-enabled with plain text and the current task is
				// cancelled, which ends the ticks.
				activity.getVerifyCodeButton.setEnabled(true);
				activity.getVerifyCodeButton.setText("重新获取");
				if (activity.countdownTask != null) {
					activity.countdownTask.cancel();
				}
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
