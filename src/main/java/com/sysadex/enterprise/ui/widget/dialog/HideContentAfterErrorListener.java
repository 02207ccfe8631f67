package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//隐藏内容
class HideContentAfterErrorListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;

    HideContentAfterErrorListener(DynamicLayout layout) {
        this.layout = layout;
    }

    /**
     * Used by showError; it sets the view GONE again once its fade completes.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        layout.contentView.setVisibility(View.GONE);
    }
}
