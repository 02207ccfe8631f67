/*
 * Posted by ChatPollTask, it calls updateRecordTimer on the activity held by that task.
 */
package com.dornemex.eas.eclite.ui;

class ChatPollRunnable implements Runnable {
    final ChatPollTask task;

    ChatPollRunnable(ChatPollTask chatPollTask) {
        this.task = chatPollTask;
    }

    @Override
    public void run() {
        this.task.activity.updateRecordTimer();
    }
}
