/*
 * Dismisses the SingleButtonDialog on a click, then calls its rightListener, if one is set, with
 * the clicked view.
 */
package com.melvenix.android.dailog;

import android.view.View;

class SingleButtonClickListener implements View.OnClickListener {
    final SingleButtonDialog dialog;

    SingleButtonClickListener(SingleButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.rightListener != null) dialog.rightListener.onButtonClick(v);
    }

}
