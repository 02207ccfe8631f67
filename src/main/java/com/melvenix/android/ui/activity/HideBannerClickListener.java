/*
 * Click handler that hides the saved-login list and then asks AppUtils to show the keyboard for
 * the activity's username field.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class HideBannerClickListener implements android.view.View.OnClickListener {
    final XauthLoginActivity activity;

    HideBannerClickListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.loginListLayout.setVisibility(View.GONE);
        AppUtils.showKeyboard(activity, activity.usernameEdit);
    }
}
