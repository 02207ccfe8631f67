/*
 * Watches layout passes to react to the soft keyboard: the root view's height gap over the content
 * view decides whether the login list and user icon are hidden.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.sysadex.enterprise.R;

class KeyboardLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final XauthLoginActivity activity;

    KeyboardLayoutListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        int heightDiff = activity.rootView.getRootView().getHeight() - activity.rootView.getHeight();
        // For example, a 1920 root over a 1200 view gives 720, which is above 100; at or below 100
        // only the icon returns, and the list stays as it was.
        if (heightDiff > 100) {
            activity.loginListLayout.setVisibility(View.GONE);
            activity.findViewById(R.id.menu_left_iv_user_icon).setVisibility(View.INVISIBLE);
        } else {
            activity.findViewById(R.id.menu_left_iv_user_icon).setVisibility(View.VISIBLE);
        }
    }
}
