package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入监听器：输入不为空时才能点击下一步
 */
class CodeInputTextWatcher implements TextWatcher {

    final ECVerificationCodeActivity activity;

    CodeInputTextWatcher(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nextButton.setEnabled(s.length() > 0);
    }
}
