/*
 * Dialog button listener whose only action is to hide the soft keyboard for the activity it holds,
 * via AppUtils.hideKeyboard.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppUtils;

class HideKeyboardListener implements BaseDialog.ButtonClickListener {
    final UnlockGesturePasswordActivity activity;

    HideKeyboardListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        AppUtils.hideKeyboard(activity);
    }
}
