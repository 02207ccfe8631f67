/*
 * Enables the registration next button only when the watched text and the phone number field are
 * both non-empty.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 注册下一步按钮状态监听器
 */
class RegisterNextTextWatcher implements TextWatcher {

    final ECRegisterActivity activity;

    RegisterNextTextWatcher(ECRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Emptying either field disables the button; a password of "abc" with an empty phone field
     * stays disabled. Only afterTextChanged acts, and the other two callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= 0) {
            activity.nextButton.setEnabled(false);
        } else {
            if (activity.phoneNumberEdit.getText().length() <= 0) {
                activity.nextButton.setEnabled(false);
            } else {
                activity.nextButton.setEnabled(true);
            }
        }
    }
}
