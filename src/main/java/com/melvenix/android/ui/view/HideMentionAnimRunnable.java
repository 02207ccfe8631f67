/*
 * Slides a SearchLayoutController's searchLayout up by its own height in 150 ms. The
 * TranslateAnimation is built once and cached in owner.hideAnimation; MentionAnimationListener
 * keeps the layout visible during the slide and sets it GONE at the end.
 */
package com.melvenix.android.ui.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class HideMentionAnimRunnable implements Runnable {
    final SearchLayoutController owner;
    
    HideMentionAnimRunnable(SearchLayoutController searchLayoutController) {
        owner = searchLayoutController;
    }

    @Override
    public void run() {
        if (owner.hideAnimation == null) {
            owner.hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);
            // The listener is attached only when the animation is first created; later runs reuse
            // it.
            owner.hideAnimation.setAnimationListener(new MentionAnimationListener(this));
            owner.hideAnimation.setDuration(150);
        }
        owner.searchLayout.startAnimation(owner.hideAnimation);
    }
}
