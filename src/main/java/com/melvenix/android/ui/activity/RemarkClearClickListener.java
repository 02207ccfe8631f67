/*
 * Clears the remark field; through RemarkTextWatcher, the empty text then hides the clear button.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class RemarkClearClickListener implements View.OnClickListener {

    final MobileSignPointRemarkActivity remarkActivity;

    RemarkClearClickListener(MobileSignPointRemarkActivity remarkActivity) {
        this.remarkActivity = remarkActivity;
    }

    @Override
    public void onClick(View view) {
        remarkActivity.remarkEdit.setText("");
    }

}
