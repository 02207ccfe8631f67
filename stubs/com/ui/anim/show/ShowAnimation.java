// Stands in for the dialog animation library's show animation (fades and scales a view in).
package com.ui.anim.show;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ui.anim.BaseAnimator;

public class ShowAnimation extends BaseAnimator {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f));
    }
}
