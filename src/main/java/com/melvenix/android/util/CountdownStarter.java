/*
 * Runnable posted by CountdownHelper that cancels the helper's running timer before starting a new
 * TickTimer with a one-second interval, so a restart replaces the old countdown.
 */
package com.melvenix.android.util;

class CountdownStarter implements Runnable {
    final CountdownHelper countdown;
    final long durationMillis;
    final CountdownHelper.CountdownListener listener;

    CountdownStarter(CountdownHelper countdown, long durationMillis, CountdownHelper.CountdownListener listener) {
        this.countdown = countdown;
        this.durationMillis = durationMillis;
        this.listener = listener;
    }

    @Override
    public void run() {
        countdown.cancel();

        // The TickTimer keeps this starter so it can reach the listener.
        countdown.timer = new TickTimer(this, durationMillis, 1000L);
        countdown.timer.start();
    }
}
