/*
 * Reacts to focus changes on the account input of ECLoginActivity. It reads the current text and,
 * when focus arrives, places the cursor relative to an "@" in that text.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

/**
 * 账号输入框焦点变化监听器
 */
class AccountFocusListener implements View.OnFocusChangeListener {

    final ECLoginActivity activity;

    AccountFocusListener(ECLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String account = activity.accountInput.getText().toString();
        if (hasFocus) {
            if (!StrUtils.isBlankString(account) && account.indexOf("@") < 0) {
                activity.accountInput.setText(account);
            }
            int atIndex = account.indexOf("@");
            if (atIndex >= 0) {
                activity.accountInput.setSelection(atIndex);
            }
        } else {
            if (!StrUtils.isBlankString(account) && account.indexOf("@") < 0) {
                activity.accountInput.setText(account);
            }
        }
    }
}
