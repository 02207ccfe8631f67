/*
 * Dialog button listener that passes the click to the unlock activity's showCancelDialog, the same
 * step ForgotPatternListener takes for a plain view click.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ForgotPasswordDialogListener implements BaseDialog.ButtonClickListener
{
  final UnlockGesturePasswordActivity activity;

  ForgotPasswordDialogListener(UnlockGesturePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onButtonClick(View v)
  {
    activity.showCancelDialog();
  }
}
