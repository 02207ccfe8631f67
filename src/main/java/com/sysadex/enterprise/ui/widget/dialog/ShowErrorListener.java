package com.sysadex.enterprise.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//显示异常
class ShowErrorListener extends AnimatorListenerAdapter {
    final DynamicLayout layout;

    ShowErrorListener(DynamicLayout layout) {
        this.layout = layout;
    }

    /**
     * showError has already set VISIBLE, so this only matters if the visibility changed during the
     * fade.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        layout.errorView.setVisibility(View.VISIBLE);
    }
}
