/*
 * Handler that passes each message's what, the remaining milliseconds, to the owner's setProgress
 * with a total of 100, which redraws the view.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.os.Handler;
import android.os.Message;

class TimerProgressHandler extends Handler {


    final TimerCircleProgressView owner;

    TimerProgressHandler(TimerCircleProgressView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.setProgress(msg.what, 100);
    }
}
