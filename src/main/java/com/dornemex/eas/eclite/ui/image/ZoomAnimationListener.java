package com.dornemex.eas.eclite.ui.image;

import android.view.animation.Animation;

/**
 * When the zoom animation ends, marks the view for a refit and clears the animation, which
 * refits and clamps the frame.
 */
class ZoomAnimationListener implements Animation.AnimationListener {

    final PinchableImageView view;

    ZoomAnimationListener(PinchableImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.needsRecenter = true;
        view.post(new Runnable() {
            @Override
            public void run() {
                view.clearAnimation();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
