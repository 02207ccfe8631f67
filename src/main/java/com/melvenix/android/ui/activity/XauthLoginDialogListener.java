/*
 * Dialog button handler that calls finishWithCallback on the login activity and then clears its
 * intent extras, whichever button was pressed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginDialogListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginDialogListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithCallback();
        activity.clearIntentExtras();
    }
}
