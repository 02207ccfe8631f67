/*
 * Fade-end callback used by showProgress that applies the content view's final visibility: hidden
 * when visible is true, shown otherwise.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//加载时隐藏内容，否则显示内容
class ContentVisibilityListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;
    /**
     * True means the progress view is being shown, so the content is hidden.
     */
    final boolean visible;

    ContentVisibilityListener(DynamicLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.contentView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
