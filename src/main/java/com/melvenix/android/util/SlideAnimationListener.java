/*
 * Passes the end of a SlideAnimation to its optional end callback after logging it; start and
 * repeat events are ignored.
 */
package com.melvenix.android.util;

import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
  
  final SlideAnimation animation;
  final SlideAnimation.AnimationEndCallback callback;

  SlideAnimationListener(SlideAnimation slideAnimation, SlideAnimation.AnimationEndCallback endCallback) {
    this.animation = slideAnimation;
    this.callback = endCallback;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    DebugLog.logWithTag("Animation", "onAnimationEnd");
    // A null callback is allowed, and then the end is only logged.
    if (callback != null) {
      callback.onAnimationEnd();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

}
