/*
 * Slides a view in a LinearLayout shut or open by animating its bottom margin, and hides the view
 * at the end if it started visible. applyTransformation interpolates the margin on each frame, and
 * a SlideAnimationListener passes the end of the animation to an optional callback.
 */
package com.melvenix.android.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class SlideAnimation extends Animation {

  private LinearLayout.LayoutParams layoutParams;
  private View view;
  private int originalBottomMargin;
  private int targetBottomMargin;
  private boolean wasVisible = false;
  private boolean finished = false;

  public SlideAnimation(View view, int duration, AnimationEndCallback callback) {
    setDuration(duration);
    this.view = view;
    layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
    wasVisible = (view.getVisibility() == View.VISIBLE);
    originalBottomMargin = layoutParams.bottomMargin;
    // A zero margin counts as shown, so the target hides the view: a height of 40 gives a target
    // of -40. Any other margin slides back to 0.
    targetBottomMargin = (originalBottomMargin == 0) ? 0 - view.getHeight() : 0;
    view.setVisibility(View.VISIBLE);
    setAnimationListener(new SlideAnimationListener(this, callback));
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    if (interpolatedTime < 1.0f) {
      layoutParams.bottomMargin = originalBottomMargin
          + (int) ((targetBottomMargin - originalBottomMargin) * interpolatedTime);
      view.requestLayout();
    } else {
      // The finished flag keeps the final step, including hiding a view that started visible, from
      // running more than once.
      if (!finished) {
        layoutParams.bottomMargin = targetBottomMargin;
        view.requestLayout();
        if (wasVisible) {
          view.setVisibility(View.GONE);
        }
        finished = true;
      }
    }
  }

  public interface AnimationEndCallback {
    void onAnimationEnd();
  }
}
