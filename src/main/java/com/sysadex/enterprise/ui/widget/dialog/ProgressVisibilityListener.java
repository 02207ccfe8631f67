/*
 * Fade-end callback used by showProgress that sets the progress view to VISIBLE when visible is
 * true and GONE otherwise, matching the alpha it faded to.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressVisibilityListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;
    final boolean visible;

    ProgressVisibilityListener(DynamicLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
