/*
 * Applies the verification screen's UI updates from messages keyed by what. Messages 16 and 17
 * come from CodeCountDownTimer: 16 shows the seconds left, and 17 swaps the countdown text for the
 * resend link.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class VerificationCodeHandler extends Handler {

	public VerificationCodeHandler(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void handleMessage(android.os.Message msg) {
		String verificationCode;
		switch (msg.what) {
			case 16:
				// obj must be the Long sent by CodeCountDownTimer, which holds truncated seconds
				// left.
				long time = (Long) msg.obj;
				activity.phoneNumberText.setText(String.format(activity.getString(R.string.reg_heavy_texting), time));
				break;
			case 17:
				activity.phoneNumberText.setVisibility(View.GONE);
				activity.sendSmsText.setVisibility(View.VISIBLE);
				break;
			case 21:
				verificationCode = String.valueOf(msg.obj);
				if (!StrUtils.isBlankString(verificationCode)) {
					activity.phoneInput.setText(verificationCode);
				}
				// The observer is removed after the first code is delivered, so later SMS messages
				// don't trigger a second automatic submit.
				activity.mContentResolver.unregisterContentObserver(activity.contentObserver);

				//自动进入下一步
				activity.onNextClicked();
				break;
			// Message 19 shows the countdown text again and restarts the timer, reversing what 17
			// did.
			case 19:
				activity.phoneNumberText.setVisibility(View.VISIBLE);
				activity.sendSmsText.setVisibility(View.GONE);
				activity.restartCountDown();
				break;
			// Message 18 hides the countdown and stops the timer if one exists, but does not show
			// the resend link.
			case 18:
				activity.phoneNumberText.setVisibility(View.GONE);
				if (activity.countDownTimer != null) {
					activity.countDownTimer.cancel();
				}
				break;
			case 20:
				// Message 20 shows its String obj as a toast.
				com.dornemex.eas.eclite.ui.utils.ToastUtils2.showToast((java.lang.String) msg.obj);
				break;
		}
	}
}
