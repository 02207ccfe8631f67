package com.melvenix.android.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the search layout visible through its slide-in and after it, the counterpart of
 * MentionAnimationListener for the slide-out.
 */
class ShowMentionAnimationListener implements Animation.AnimationListener {
    final ShowMentionAnimRunnable owner;

    ShowMentionAnimationListener(ShowMentionAnimRunnable showMentionAnimRunnable) {
        owner = showMentionAnimRunnable;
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
        owner.owner.searchLayout.setVisibility(View.VISIBLE);
    }
}
