/*
 * Keeps the SearchLayoutController's searchLayout visible while the hide animation runs and sets
 * it GONE when the animation ends. A TranslateAnimation only moves the drawing and does not change
 * visibility itself.
 */
package com.melvenix.android.ui.view;

import android.view.View;
import android.view.animation.Animation;

class MentionAnimationListener implements Animation.AnimationListener {
    final HideMentionAnimRunnable owner;
    
    MentionAnimationListener(HideMentionAnimRunnable hideMentionAnimRunnable) {
        owner = hideMentionAnimRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.owner.searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.searchLayout.setVisibility(View.GONE);
    }
}
