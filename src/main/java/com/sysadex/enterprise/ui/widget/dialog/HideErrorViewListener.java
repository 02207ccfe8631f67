/*
 * Fade-end callback used by showProgress that sets the layout's error view to GONE after its fade
 * out, the same action as HideErrorListener.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//隐藏异常
class HideErrorViewListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;

    HideErrorViewListener(DynamicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.errorView.setVisibility(View.GONE);
    }
}
