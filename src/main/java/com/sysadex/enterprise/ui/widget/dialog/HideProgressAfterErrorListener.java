package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//隐藏加载
class HideProgressAfterErrorListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;

    HideProgressAfterErrorListener(DynamicLayout layout) {
        this.layout = layout;
    }

    /**
     * Used by showError; it sets the view GONE again once its fade completes.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        layout.progressView.setVisibility(View.GONE);
    }
}
