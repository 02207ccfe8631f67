/*
 * Hides the registration header image while the window's root exceeds the content view's height by
 * more than 100dp, the usual sign of an open keyboard.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melvenix.android.util.CommonUtils;

/**
 * 注册页面布局变化监听器
 */
class RegisterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ECRegisterActivity activity;

    RegisterLayoutListener(ECRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Example: at 2x density the threshold is 200px, so a 150px difference keeps the image
        // visible.
        if ((activity.rootView.getRootView().getHeight() - activity.rootView.getHeight()) > CommonUtils.dpToPx(activity, 100.0F)) {
            activity.imageView.setVisibility(View.GONE);
        } else {
            activity.imageView.setVisibility(View.VISIBLE);
        }
    }
}
