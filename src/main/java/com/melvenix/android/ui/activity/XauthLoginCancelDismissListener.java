/*
 * Cancel handler for a login dialog: it calls finishWithCallback first and then clears the
 * activity's intent extras.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginCancelDismissListener implements DialogInterface.OnCancelListener {
    private final XauthLoginActivity activity;

    XauthLoginCancelDismissListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finishWithCallback();
        activity.clearIntentExtras();
    }
}
