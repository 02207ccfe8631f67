/*
 * Cancel button of a dialog: clicking it runs no action, so no reminder is changed.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ReminderCancelClickListener implements BaseDialog.ButtonClickListener {

    final MobileSignReminderActivity reminderActivity;

    ReminderCancelClickListener(MobileSignReminderActivity reminderActivity) {
        this.reminderActivity = reminderActivity;
    }

    @Override
    public void onButtonClick(View baseDialog) {
    }

}
