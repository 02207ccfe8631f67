/*
 * Runs the lockout countdown that GesturePatternListener starts. Each tick shows the remaining
 * seconds. When it finishes, it clears the message, re-enables the pattern view and resets the
 * wrong-attempt count to zero.
 */
package com.melvenix.android.unlockgesture;

import com.melvenix.android.util.CountdownHelper;

class LockoutCountdownListener implements CountdownHelper.CountdownListener
{
  final GesturePatternListener parent;

  LockoutCountdownListener(GesturePatternListener activity)
  {
    this.parent = activity;
  }

  @Override
  public void onTick(long seconds)
  {
    parent.activity.wrongPasswordText.setText(seconds + " 秒后重试");
  }

  @Override
  public void onFinish()
  {
    parent.activity.wrongPasswordText.setText("   ");
    parent.activity.lockPatternView.setEnabled(true);
    parent.activity.wrongCount = 0;
  }
}
