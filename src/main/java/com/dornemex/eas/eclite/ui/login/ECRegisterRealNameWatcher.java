/*
 * Keeps the next button of ECRegisterRealActivity enabled only while the watched text and the
 * phone number field both hold at least one character; the before and on-change callbacks do
 * nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class ECRegisterRealNameWatcher implements TextWatcher {
    final ECRegisterRealActivity activity;

    ECRegisterRealNameWatcher(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Empty watched text disables the button without reading the phone field.
        if (s.length() <= 0) {
            activity.nextButton.setEnabled(false);
            return;
        }

        if (activity.phoneNumberEdit.getText().length() <= 0) {
            activity.nextButton.setEnabled(false);
            return;
        }

        activity.nextButton.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
