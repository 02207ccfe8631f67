/*
 * Handles confirmation on the account screen's dialog. It starts a background thread running
 * LogoutRunnable2, calls SessionManager.logout with the activity, and then finishes the activity.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.DialogInterface;

import com.sysadex.enterprise.session.SessionManager;

class LogoutClickListener implements android.content.DialogInterface.OnClickListener {

    LogoutClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new Thread(new LogoutRunnable2(this))).start();
        SessionManager.logout(activity);
        activity.finish();
    }

    final AccountInfoActivity activity;
}
