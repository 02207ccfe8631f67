/*
 * Dialog button listener with an empty click handler, so pressing that button starts no action in
 * the unlock activity.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EmptyDialogListener implements BaseDialog.ButtonClickListener
{
  final UnlockGesturePasswordActivity activity;

  EmptyDialogListener(UnlockGesturePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onButtonClick(View v){}
}
