/*
 * Dialog button handler that ends the login flow: it runs finishWithCallback, clears the intent
 * extras, and then finishes the activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginExitListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginExitListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithCallback();
        activity.clearIntentExtras();
        activity.finish();
    }
}
