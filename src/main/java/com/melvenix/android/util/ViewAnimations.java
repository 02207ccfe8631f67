/*
 * Starts simple view animations: a translation, clockwise and counter-clockwise rotations loaded
 * from resources through the static DeviceUtils context, and an endless fade.
 */
package com.melvenix.android.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.sysadex.enterprise.R;

public class ViewAnimations {

  private static final long DEFAULT_DURATION = 500;

  /**
   * Moves the view by the given pixel offsets over 500 ms and leaves it at the end position
   * through fill-after. The repeat count stays at its default, so the animation plays once.
   * Returns toXDesc unchanged.
   */
  public static int slideAnimation(View target, int fromXDesc, int toXDesc, int fromYDesc,
      int toYDesc) {
    TranslateAnimation animation = new TranslateAnimation(fromXDesc, toXDesc, fromYDesc, toYDesc);
    animation.setDuration(DEFAULT_DURATION);
    animation.setRepeatMode(Animation.REVERSE);
    animation.setFillAfter(true);
    target.startAnimation(animation);
    return toXDesc;
  }

  /**
   * rotate ccw
   * 
   * @param rate case 0: LinearInterpolator(); case 1: AccelerateInterpolator(); case 2:
   *          DecelerateInterpolator(); case 3: AccelerateDecelerateInterpolator();
   * @param time duration of animation
   */
  public static void rotateCcw(View target, int rate, int time) {
    // Loading the resource needs DeviceUtils.setContext to have run. A rate outside 0 to 3 keeps
    // whatever interpolator the resource defines.
    Animation ccwAnimation = AnimationUtils.loadAnimation(DeviceUtils.getContext(),
        R.drawable.animation_aw_rotate);
    if (rate == 0) {
      ccwAnimation.setInterpolator(new LinearInterpolator());
    }
    else if (rate == 1) {
      ccwAnimation.setInterpolator(new AccelerateInterpolator());
    }
    else if (rate == 2) {
      ccwAnimation.setInterpolator(new DecelerateInterpolator());
    }
    else if (rate == 3) {
      ccwAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    }
    ccwAnimation.setDuration(time);
    target.startAnimation(ccwAnimation);
  }

  /**
   * rotate cw
   * 
   * @param rate cw case 0: LinearInterpolator(); case 1: AccelerateInterpolator(); case 2:
   *          DecelerateInterpolator(); case 3: AccelerateDecelerateInterpolator();
   * @param time duration of animation
   */
  public static void rotateCw(View target, int rate, int time) {
    // Same rate table and context precondition as rotateCcw, with the clockwise resource.
    Animation cwAnimation = AnimationUtils.loadAnimation(DeviceUtils.getContext(),
        R.drawable.animation_cw_rotate);
    if (rate == 0) {
      cwAnimation.setInterpolator(new LinearInterpolator());
    }
    else if (rate == 1) {
      cwAnimation.setInterpolator(new AccelerateInterpolator());
    }
    else if (rate == 2) {
      cwAnimation.setInterpolator(new DecelerateInterpolator());
    }
    else if (rate == 3) {
      cwAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    }
    cwAnimation.setDuration(time);
    target.startAnimation(cwAnimation);
  }

  /**
   * repeatedly fade out the target view
   * 
   * @param target target view
   * @param time duration time
   */
  public static void fadeOut(View target, int time) {
    // Fades from fully opaque to fully transparent and restarts endlessly until the view's
    // animation is cleared or replaced.
    Animation anima = new AlphaAnimation(1, 0);
    anima.setDuration(time);
    anima.setRepeatCount(Animation.INFINITE);
    target.startAnimation(anima);
  }
}
