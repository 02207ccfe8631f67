/*
 * Runnable that clears the pattern currently drawn on the activity's lockPatternView when it runs.
 */
package com.melvenix.android.unlockgesture;

class ClearPatternTask2 implements Runnable
{

  final UnlockGesturePasswordActivity activity;

  ClearPatternTask2(UnlockGesturePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    activity.lockPatternView.clearPattern();
  }
}
