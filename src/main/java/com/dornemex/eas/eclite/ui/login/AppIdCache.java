/*
 * Keeps the next button of ECRegisterRealActivity enabled only while the watched text and the
 * activity's password field both hold at least one character; the before and on-change callbacks
 * do nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.util.KeyboardUtils;

class AppIdCache implements TextWatcher {
    final ECRegisterRealActivity activity;

    AppIdCache(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Empty watched text disables the button at once, without reading the password field.
        if (s.length() <= 0) {
            activity.nextButton.setEnabled(false);
            return;
        }

        if (activity.passwordEdit.getText().length() <= 0) {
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
