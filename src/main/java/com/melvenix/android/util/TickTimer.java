/*
 * CountDownTimer that forwards ticks and completion to the listener held by its CountdownStarter,
 * skipping both when that listener is null.
 */
package com.melvenix.android.util;

import android.os.CountDownTimer;

class TickTimer extends CountDownTimer {
    final CountdownStarter starter;

    TickTimer(CountdownStarter starter, long millisInFuture, long ticks) {
        super(millisInFuture, ticks);

        this.starter = starter;
    }

    @Override
    public void onFinish() {
        if (starter.listener != null) {
            starter.listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (starter.listener != null) {
            // Remaining time is truncated to whole seconds: 2500 ms left is reported as 2.
            starter.listener.onTick(millisUntilFinished / 1000L);
        }
    }
}
