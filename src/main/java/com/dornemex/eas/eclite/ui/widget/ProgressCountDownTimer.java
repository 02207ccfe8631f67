/*
 * Countdown timer for TimerCircleProgressView. Each tick sends the owner's handler a message whose
 * what is the remaining milliseconds minus tickOffset, cut to int, and on finish it calls the
 * owner's callback if one is set.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.os.CountDownTimer;

class ProgressCountDownTimer extends CountDownTimer {


    final TimerCircleProgressView owner;
    final long tickOffset;

    ProgressCountDownTimer(TimerCircleProgressView owner, long millisInFuture, long countDownInterval, long tickOffset) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.tickOffset = tickOffset;
    }

    @Override
    public void onFinish() {
        if (owner.callback != null) {
            owner.callback.finish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.handler.sendEmptyMessage((int) (millisUntilFinished - tickOffset));
    }
}
