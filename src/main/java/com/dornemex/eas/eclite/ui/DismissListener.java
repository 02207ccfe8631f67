/*
 * When the dialog closes, this cancels the primary-queue task whose id is held in pendingCount. It
 * also removes queued progress messages with what 21, so no late progress update reaches the
 * handler.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.melvenix.android.network.TaskRunner;

class DismissListener implements android.content.DialogInterface.OnDismissListener
{
    final PersonContactsSelectActivity activity;

    DismissListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(activity.pendingCount, true);
        activity.mHandler.removeMessages(21);
    }
}
