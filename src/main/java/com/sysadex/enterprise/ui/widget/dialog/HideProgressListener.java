/*
 * Fade-end callback used by showEmpty that sets the layout's progress view to GONE once its fade
 * to alpha 0 ends.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//隐藏加载
class HideProgressListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;

    HideProgressListener(DynamicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.progressView.setVisibility(View.GONE);
    }
}
