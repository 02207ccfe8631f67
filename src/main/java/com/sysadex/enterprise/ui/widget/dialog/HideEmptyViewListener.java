package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//隐藏空数据
class HideEmptyViewListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;

    HideEmptyViewListener(DynamicLayout layout) {
        this.layout = layout;
    }

    /**
     * Used by showProgress; it sets the empty view GONE again once its fade completes.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        layout.mEmptyView.setVisibility(View.GONE);
    }
}
