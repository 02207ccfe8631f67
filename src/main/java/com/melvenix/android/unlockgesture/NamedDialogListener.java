/*
 * Dialog button listener bound to one user name when constructed. Clicking it asks the unlock
 * activity to send a verification code for that name.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class NamedDialogListener implements BaseDialog.ButtonClickListener
{
  final UnlockGesturePasswordActivity activity;
  final String userName;

  NamedDialogListener(UnlockGesturePasswordActivity activity, String username)
  {
    this.activity = activity;
    this.userName = username;
  }

  @Override
  public void onButtonClick(View v)
  {
    activity.sendVerifyCode(userName);
  }
}
