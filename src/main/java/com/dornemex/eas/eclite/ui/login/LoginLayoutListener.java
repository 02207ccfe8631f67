/*
 * Hides the login header image while the window's root is taller than the content view by more
 * than 100dp, the usual sign of an open soft keyboard.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melvenix.android.util.CommonUtils;

/**
 * 登录页面布局变化监听器
 */
class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ECLoginActivity activity;

    LoginLayoutListener(ECLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Example: at 3x density 100dp is 300px. A 1920px root over an 1100px content view differs
        // by 820, so the image is hidden.
        if ((activity.rootView.getRootView().getHeight() - activity.rootView.getHeight()) > CommonUtils.dpToPx(activity, 100.0F)) {
            activity.imageView.setVisibility(View.GONE);
        } else {
            activity.imageView.setVisibility(View.VISIBLE);
        }
    }
}
