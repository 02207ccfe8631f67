// Stands in for the base animator set of the dialog animation library (show/dismiss animations of a view).
package com.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/** An animation played on a view: subclasses put their animators into {@link #animatorSet}. */
public abstract class BaseAnimator {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 300;

    /** Fills {@link #animatorSet} with the animators for view. */
    public abstract void setAnimation(View view);

    public BaseAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Plays the animation on view; listener (may be null) hears its start and end. */
    public void playOn(View view, Animator.AnimatorListener listener) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    public void playOn(View view) {
        playOn(view, null);
    }
}
