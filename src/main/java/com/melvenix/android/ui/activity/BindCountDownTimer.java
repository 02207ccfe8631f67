/*
 * Countdown for the bind screen. It forwards each tick to the activity as whole seconds left, and
 * signals the activity when the countdown ends.
 */
package com.melvenix.android.ui.activity;

import android.os.CountDownTimer;

/**
 * 绑定页面的倒计时器，按秒回调剩余时间
 *
 */
class BindCountDownTimer extends CountDownTimer {
    final MobileBindFrameActivity activity;

    BindCountDownTimer(MobileBindFrameActivity activity, long timeDurationInFuture, long interval) {
        super(timeDurationInFuture, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.onCountdownFinish();
    }

    @Override
    public void onTick(long remainingDurationInFuture) {
        // Integer division truncates, so 2999 ms left reports 2 seconds and 999 ms reports 0.
        long seconds= remainingDurationInFuture / ((long)1000);
        this.activity.onCountdownTick(seconds);
    }
}
