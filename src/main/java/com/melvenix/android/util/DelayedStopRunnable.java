package com.melvenix.android.util;

import android.content.Context;

final class DelayedStopRunnable implements Runnable {
    final long millis;
    final Context context;

    DelayedStopRunnable(long millis, Context context) {
        this.millis = millis;
        this.context = context;
    }

    @Override
    public void run() {
        // The stop runs in finally, so an interrupted sleep ends listening early.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            CallStateMonitor.stopListen(context);
        }
    }
}
