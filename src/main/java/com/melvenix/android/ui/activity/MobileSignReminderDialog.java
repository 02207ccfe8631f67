/*
 * Shows a sign-in reminder as a dialog over a title-less activity, with a message chosen by the
 * "TIME_TO_SIGN" intent extra. Depending on AppUtils checks of the app's state, it builds one of
 * two dialogs. Both have the same title and the same "前往" and "忽略" buttons but different click
 * listeners.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;

import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;

public class MobileSignReminderDialog extends Activity {

    AlertDialog reminderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Stays empty when the extra is missing or is neither "isStartworkTime" nor
        // "isEndworkTime".
        String msg = "";
        String timeToSign = getIntent().getStringExtra("TIME_TO_SIGN");
        if (timeToSign != null && timeToSign.equals("isStartworkTime")) {
            msg = getResources().getString(R.string.mobileSign_startWork_hint);
        }
        if (timeToSign != null && timeToSign.equals("isEndworkTime")) {
            msg = getResources().getString(R.string.mobileSign_endWork_hint);
        }

        // The first listener pair is used only when the app is neither in the background nor
        // locked and this activity is not the top one. Every other case gets the second pair.
        if (!AppUtils.isAppBackgroundOrLocked(this) && !AppUtils.isAppTopActivity(MobileSignReminderDialog.this)) {

            reminderDialog = new AlertDialog.Builder(this).
                    setTitle(getText(com.melvenix.lib.R.string.app_name) + "签到")
                    .setMessage(msg)
                    .setNegativeButton("前往", new DialogOpenHomeClickListener(this))
                    .setPositiveButton("忽略", new DialogCloseClickListener(this)).create();
            reminderDialog.show();
        } else {
            reminderDialog = new AlertDialog.Builder(this).
                    setTitle(getText(com.melvenix.lib.R.string.app_name) + "签到")
                    .setMessage(msg)
                    .setNegativeButton("前往", new ReminderDialogConfirmListener(this))
                    .setPositiveButton("忽略", new DialogDismissClickListener(this)).create();
            reminderDialog.show();
        }
    }
}
