/*
 * Dialog button handler that calls the login activity's login method again each time it is
 * clicked.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginRetryListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginRetryListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.login();
    }
}
