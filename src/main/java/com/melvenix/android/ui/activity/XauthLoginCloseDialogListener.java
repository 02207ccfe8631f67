/*
 * On any dialog button click, runs the login activity's finishWithCallback and then clears its
 * intent extras, in that order.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginCloseDialogListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginCloseDialogListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithCallback();
        activity.clearIntentExtras();
    }
}
