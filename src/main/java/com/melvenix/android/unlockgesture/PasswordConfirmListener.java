/*
 * Checks the account password typed into the cancel dialog's edit field and turns the app lock off
 * on a match.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;
import android.widget.EditText;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.sysadex.enterprise.R;

class PasswordConfirmListener implements BaseDialog.ButtonClickListener
{
  final UnlockGesturePasswordActivity activity;

  PasswordConfirmListener(UnlockGesturePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onButtonClick(View v)
  {
    EditText editText = (EditText)activity.cancelDialog.findViewById(R.id.mydialog_edit);
    // The input is trimmed before it is stored on the activity, so leading and trailing spaces
    // never take part in the match.
    activity.lastInput = editText.getText().toString().trim();
    if (!CommonUtils.isBlankOrNull(activity.lastInput))
    {
      AppUtils.hideKeyboard(activity);
      // On a match, the lock setting is cleared and ZdLockService stopped before finishing, so
      // AppForegroundReceiver's isAppLocked check no longer reopens the unlock screen.
      if (UserPrefs.isPasswordMatch(activity.lastInput))
      {
        CommonUtils.releaseCallbacks();
        AppSettings.setAppLocked(false);
        ZdLockService.stop(activity.getApplicationContext());

        activity.finish();
      } else
      {
        activity.showWrongPasswordDialog();
      }
    } else
    {
      // Blank or whitespace-only input only shows a prompt toast, and no check is made.
      ToastUtils.showToast(activity, "请输入你的云之家登录密码");
    }
  }
}
