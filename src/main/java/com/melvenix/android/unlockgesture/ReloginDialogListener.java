/*
 * Dialog button listener that hides the keyboard and then opens the registration-code dialog for
 * the login_user_name stored in ShellPreferences. GesturePatternListener opens the same dialog
 * when the key file is missing.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppUtils;
import com.dornemex.config.prefs.ShellPreferences;

class ReloginDialogListener implements BaseDialog.ButtonClickListener
{
  final UnlockGesturePasswordActivity activity;

  ReloginDialogListener(UnlockGesturePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onButtonClick(View v)
  {
    AppUtils.hideKeyboard(activity);
    activity.showRegCodeDialog(ShellPreferences.getInstance().getString("login_user_name"));
  }
}
