/*
 * When the dialog is dismissed, cancels the primary-queue task whose handle UploadClickListener
 * stored in unusedCount. It also drops any pending message 21, so no queued progress update
 * reaches the bar.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.melvenix.android.network.TaskRunner;

class GroupSelectDismissListener implements DialogInterface.OnDismissListener {
    final GroupSelectListActivity activity;

    GroupSelectDismissListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        TaskRunner runner = TaskRunner.getInstance();
        runner.getPrimaryQueue().cancelTask(activity.unusedCount, true);
        activity.mHandler.removeMessages(21);
    }
}
