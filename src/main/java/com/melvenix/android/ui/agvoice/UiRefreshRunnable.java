/*
 * Runs on the UI thread and asks the activity behind the timer task to update the meeting time.
 */
package com.melvenix.android.ui.agvoice;

class UiRefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    UiRefreshRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.updateMeetingTime();
    }
}
