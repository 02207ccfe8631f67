/*
 * Runs the resend-code countdown on the forgot-password screen. Each message with what 1 shows the
 * remaining seconds on the disabled button and then lowers the count by one.
 */
package com.sysadex.enterprise.ui.global;

import android.os.Handler;
import android.os.Message;

class ForgetPwdCountdownHandler extends Handler {
	ForgetPwdCountdownHandler(final ForgetPwdActivity activity) {
		this.activity = activity;
	}

	final ForgetPwdActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.countdown > 0) {
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setText("重新获取("
						+ String.valueOf(activity.countdown) + "s)");
				activity.countdown--;
			} else {
				// At zero the button is re-enabled with plain text and the current task is
				// cancelled, which ends the ticks from that task.
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("重新获取");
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
