package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The confirm button can be pressed only while a verification code is typed.
 */
class CodeInputTextWatcher implements TextWatcher {
    final MobileBindVCodeActivity activity;

    CodeInputTextWatcher(MobileBindVCodeActivity activity) {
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
        activity.confirmButton.setEnabled(s.toString().trim().length() > 0);
    }
}
