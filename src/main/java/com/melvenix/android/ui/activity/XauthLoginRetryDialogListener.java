/*
 * Dialog button handler that starts a new login attempt through the activity's login method on
 * every click.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginRetryDialogListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginRetryDialogListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.login();
    }
}
