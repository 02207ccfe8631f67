/*
 * Drives a countdown on the thread that created the helper: startCountdown posts a
 * CountdownStarter, which swaps a TickTimer into timer, and cancel stops that timer and clears it.
 */
package com.melvenix.android.util;

import android.os.CountDownTimer;
import android.os.Handler;

public class CountdownHelper {
    CountDownTimer timer = null;

    private Handler mHandler = null;

    public CountdownHelper() {
        // The no-argument Handler binds to the creating thread's Looper, so that thread must have
        // one.
        mHandler = new Handler();
    }

    public void startCountdown(long preciseTime, CountdownListener listener) {
        mHandler.post(new CountdownStarter(this, preciseTime, listener));
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CountdownListener {
        void onTick(long leftTime);

        void onFinish();
    }
}
