/*
 * Timer task that leaves the manager's channel. It catches and prints any exception, because an
 * uncaught exception would stop the Timer's thread.
 */
package com.melvenix.android.ui.agvoice;

import java.util.TimerTask;

class LeaveChannelTask extends TimerTask {

    final AgoraCallManager manager;

    LeaveChannelTask(AgoraCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.leaveChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
