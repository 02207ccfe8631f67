/*
 * Dialog button handler that only clears the login activity's intent extras. Unlike its sibling
 * handlers, it skips finishWithCallback.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginCloseListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginCloseListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearIntentExtras();
    }
}
