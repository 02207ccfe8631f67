/*
 * Dismisses the clicked dialog, then fills a Bundle local to the method with the integer FromType
 * set to 1.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

class XauthLoginFromTypeListener implements DialogInterface.OnClickListener {
    private final XauthLoginActivity activity;

    XauthLoginFromTypeListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("FromType", 1);
    }
}
