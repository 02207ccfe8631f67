/*
 * Countdown listener that ignores ticks and, when the countdown ends, sets
 * AccountSession.defaultLevel back to 0.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.util.CountdownHelper;

final class ResetCountdownCallback implements CountdownHelper.CountdownListener {
    ResetCountdownCallback() {
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        AccountSession.defaultLevel = 0;
    }
}
