/*
 * Dialog button handler that runs finishWithCallback on the login activity and then clears its
 * intent extras, for any button.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginNegativeListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginNegativeListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithCallback();
        activity.clearIntentExtras();
    }
}
