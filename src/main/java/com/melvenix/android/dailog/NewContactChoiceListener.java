package com.melvenix.android.dailog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the right button of an EditDialog only while the input holds more than blanks.
 */
class NewContactChoiceListener implements TextWatcher {
    final EditDialog dialog;

    NewContactChoiceListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.rightButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
