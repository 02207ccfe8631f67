// Stands in for the dialog animation library's dismiss animation (fades and scales a view out).
package com.ui.anim.dismiss;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ui.anim.BaseAnimator;

public class DismissAnimation extends BaseAnimator {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f));
    }
}
