/*
 * Applies UI updates posted to the group-select activity. Message 16 refreshes groupAdapter.
 * Message 21, as posted by UploadProgressListener, sets the ProgressBar carried in obj to the
 * percent in arg1. Other codes are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

class GroupSelectHandler extends Handler {
    final GroupSelectListActivity activity;

    GroupSelectHandler(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 16: // '\020'
                activity.groupAdapter.notifyDataSetChanged();
                break;
            case 21: // '\025'
                ProgressBar progressBar = (ProgressBar)message.obj;
                progressBar.setProgress(message.arg1);
                break;
        }
    }
}
