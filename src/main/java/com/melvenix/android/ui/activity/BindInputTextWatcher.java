/*
 * Keeps the next button on the bind input screen enabled only while the phone field has text. It
 * also reports each text change for that field to KeyboardUtils.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.util.KeyboardUtils;

/**
 * 监听手机输入框是否为空，若为空，按钮不可点击
 */
class BindInputTextWatcher implements TextWatcher {
    final MobileBindInputActivity activity;

    BindInputTextWatcher(MobileBindInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text, even spaces, enables the button; the number itself is checked by
        // BindInputSubmitListener on submit.
        if (s.length() <= 0) {
            this.activity.nextButton.setEnabled(false);
        } else {
            this.activity.nextButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence str, int start, int before, int count) {
        KeyboardUtils.onInputChanged(this.activity.phoneEdit);
    }
}
