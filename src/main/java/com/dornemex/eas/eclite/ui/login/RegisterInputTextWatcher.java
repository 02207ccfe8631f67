/*
 * Enables the next button on the registration screen only when both fields have text. It also
 * rechecks the phone number input through KeyboardUtils on every change.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.util.KeyboardUtils;

/**
 * 注册输入文本监听器
 */
class RegisterInputTextWatcher implements TextWatcher {

    final ECRegisterActivity activity;

    RegisterInputTextWatcher(ECRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        KeyboardUtils.checkInput(activity.phoneNumberEdit);
    }

    /**
     * The watched text and the password field must both be non-empty. For example, "138" typed
     * with an empty password leaves the button disabled. RegisterNextTextWatcher applies the
     * matching rule from the other field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= 0) {
            activity.nextButton.setEnabled(false);
        } else {
            if (activity.passwordEdit.getText().length() <= 0) {
                activity.nextButton.setEnabled(false);
            } else {
                activity.nextButton.setEnabled(true);
            }
        }
    }
}
