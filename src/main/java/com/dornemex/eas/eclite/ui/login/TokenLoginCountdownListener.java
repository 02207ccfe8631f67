/*
 * Ignores ticks. When the countdown ends, it retries token login with the activity's token and
 * false.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.CountdownHelper;

class TokenLoginCountdownListener implements CountdownHelper.CountdownListener {

	public TokenLoginCountdownListener(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		activity.requestTokenLogin(activity.token, false);
	}
}
