/*
 * Hides the keyboard and then toggles the saved account list after a 100 ms delay through a new
 * handler.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class XauthLoginDropdownClickListener implements View.OnClickListener {

    /**
     * Package-visible so the handler can reach the activity through this listener.
     */
    final XauthLoginActivity activity;

    XauthLoginDropdownClickListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);
        new XauthLoginDropdownHandler(this).sendEmptyMessageDelayed(0, 100);
    }
}
