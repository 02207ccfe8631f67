/*
 * Click handler that hides the saved-login list and then hides the soft keyboard, unlike its
 * sibling that opens the keyboard on the username field.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class HideBannerOpenClickListener implements android.view.View.OnClickListener {
    final XauthLoginActivity activity;

    HideBannerOpenClickListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.loginListLayout.setVisibility(View.GONE);
        AppUtils.hideKeyboard(activity);
    }
}
