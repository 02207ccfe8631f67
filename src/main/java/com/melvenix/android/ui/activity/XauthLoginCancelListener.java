/*
 * On dialog cancel, runs finishWithCallback on the login activity and afterwards clears its intent
 * extras.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginCancelListener implements DialogInterface.OnCancelListener {
    private final XauthLoginActivity activity;

    XauthLoginCancelListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finishWithCallback();
        activity.clearIntentExtras();
    }
}
