/*
 * Close button handler for the file-share screen. It cancels the request tracked by requestId on
 * the primary task queue, then finishes the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.TaskRunner;

class ShareActivityCloseListener implements View.OnClickListener {
    final FileShareActivity activity;

    ShareActivityCloseListener(FileShareActivity fileShareActivity) {
        this.activity = fileShareActivity;
    }

    @Override
    public void onClick(View v) {
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(this.activity.requestId, true);
        this.activity.finish();
    }
}
