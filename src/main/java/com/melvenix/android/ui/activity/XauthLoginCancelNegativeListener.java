/*
 * Dialog button handler that, for any button, calls finishWithCallback on the login activity and
 * then clears its intent extras.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginCancelNegativeListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginCancelNegativeListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithCallback();
        activity.clearIntentExtras();
    }
}
