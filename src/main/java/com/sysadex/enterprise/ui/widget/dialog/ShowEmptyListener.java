/*
 * Fade-end callback used by showEmpty that keeps the empty-data view VISIBLE once its fade to
 * alpha 1 ends.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//显示空数据
class ShowEmptyListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;

    ShowEmptyListener(DynamicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.mEmptyView.setVisibility(View.VISIBLE);
    }
}
