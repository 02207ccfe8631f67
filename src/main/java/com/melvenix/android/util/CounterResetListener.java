/*
 * Countdown listener that ignores ticks and, on finish, resets AccountSession.defaultLevel to
 * zero.
 */
package com.melvenix.android.util;

import com.melvenix.android.config.AccountSession;

final class CounterResetListener implements CountdownHelper.CountdownListener {

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		AccountSession.defaultLevel = 0;
	}
}
