/*
 * Fade-end callback used by showEmpty that sets the layout's error view to GONE once its fade to
 * alpha 0 ends.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideErrorListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;

    HideErrorListener(DynamicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.errorView.setVisibility(View.GONE);
    }
}
