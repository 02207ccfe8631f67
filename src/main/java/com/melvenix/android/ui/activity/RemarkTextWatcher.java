/*
 * Shows the clear button only while the remark field holds visible text.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvenix.android.util.StringUtils;

class RemarkTextWatcher implements TextWatcher {

    final MobileSignPointRemarkActivity remarkActivity;

    RemarkTextWatcher(MobileSignPointRemarkActivity remarkActivity) {
        this.remarkActivity = remarkActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The text is read again from remarkEdit and trimmed, so a field that holds only spaces,
        // such as "   ", still hides the button; any other character shows it.
        if (StringUtils.isBlank(remarkActivity.remarkEdit.getText().toString().trim())) {
            remarkActivity.clearButton.setVisibility(View.GONE);
        } else {
            remarkActivity.clearButton.setVisibility(View.VISIBLE);
        }
    }

}
