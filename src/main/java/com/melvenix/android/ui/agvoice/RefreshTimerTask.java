/*
 * Timer task that posts UiRefreshRunnable to the activity's UI thread, because Timer runs its
 * tasks on its own background thread.
 */
package com.melvenix.android.ui.agvoice;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final AgoraVoiceActivity activity;

    RefreshTimerTask(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiRefreshRunnable(this));
    }
}
