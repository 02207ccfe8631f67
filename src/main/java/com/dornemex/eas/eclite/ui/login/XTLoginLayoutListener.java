/*
 * Hides the view_image view when the root view shrinks by more than 100dp from its first measured
 * height.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;

/**
 * 登录页面布局变化监听器
 */
class XTLoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XTLoginActivity activity;

    XTLoginLayoutListener(XTLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The first positive height becomes the baseline, and a zero height is retried on the next
        // layout. Example: with a baseline of 1800 and a current height of 1000 at 3x density, the
        // 800px drop exceeds 300px, so the image hides.
        if (activity.rootHeight <= 0) {
            activity.rootHeight = activity.rootView.getHeight();
        }
        if ((activity.rootHeight - activity.rootView.getHeight()) > CommonUtils.dpToPx(activity, 100.0F)) {
            activity.findViewById(R.id.view_image).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.view_image).setVisibility(View.VISIBLE);
        }
    }
}
