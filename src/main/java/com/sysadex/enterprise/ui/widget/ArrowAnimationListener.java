/*
 * Disables the animated view while an animation runs and enables it again when it ends, so taps on
 * it cannot start a new rotation halfway through one.
 */
package com.sysadex.enterprise.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class ArrowAnimationListener implements Animation.AnimationListener {
    final TitleBar bar;
    final View view;

    ArrowAnimationListener(TitleBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setEnabled(false);
    }
}
