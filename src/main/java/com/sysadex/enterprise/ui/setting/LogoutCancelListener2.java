/*
 * Dialog button handler used with the account screen; its onClick body is empty, so choosing it
 * neither logs out nor finishes the activity.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.DialogInterface;

class LogoutCancelListener2 implements android.content.DialogInterface.OnClickListener {
    LogoutCancelListener2(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    final AccountInfoActivity activity;
}
