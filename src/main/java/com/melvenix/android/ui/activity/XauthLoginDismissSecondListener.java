/*
 * Dialog button handler that dismisses the clicked dialog and makes no call on the login activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginDismissSecondListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginDismissSecondListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
