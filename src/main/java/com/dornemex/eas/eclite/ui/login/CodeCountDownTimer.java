/*
 * Drives the resend countdown by posting messages to the verification activity's handler. Each
 * tick sends what 16 with the whole seconds left, and finishing sends what 17.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.CountDownTimer;
import android.os.Message;

class CodeCountDownTimer extends CountDownTimer {

	public CodeCountDownTimer(ECVerificationCodeActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void onFinish() {
		activity.handler.obtainMessage(17).sendToTarget();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4999 ms left is sent as 4 seconds.
		long time = millisUntilFinished / 1000L;
		Message msg = activity.handler.obtainMessage(16, Long.valueOf(time));
		msg.sendToTarget();
	}
}
