/*
 * Makes the SearchLayoutController's searchLayout visible and slides it down from one own height
 * above into place in 150 ms. The animation is created once and cached in owner.showAnimation,
 * with a ShowMentionAnimationListener attached at that time; later runs restart the same instance.
 */
package com.melvenix.android.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ShowMentionAnimRunnable implements Runnable {
    final SearchLayoutController owner;
    
    ShowMentionAnimRunnable(SearchLayoutController searchLayoutController) {
        owner = searchLayoutController;
    }

    @Override
    public void run() {
        // Visibility is set before starting so that the animated layout is drawn; a GONE view
        // draws nothing.
        owner.searchLayout.setVisibility(View.VISIBLE);
        if (owner.showAnimation == null) {
            owner.showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            owner.showAnimation.setAnimationListener(new ShowMentionAnimationListener(this));
            owner.showAnimation.setDuration(150);
        }
        owner.searchLayout.startAnimation(owner.showAnimation);
    }
}
