/*
 * Confirm button handler that calls the dialog's onConfirm and then dismisses it. With no listener
 * set, the tap does nothing and the dialog stays open.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
            dialog.dismiss();
        }
    }
}
