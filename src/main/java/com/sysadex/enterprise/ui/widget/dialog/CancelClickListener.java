/*
 * Cancel button handler that calls the dialog's onCancel and then dismisses it. With no listener
 * set, the tap does nothing and the dialog stays open.
 */
package com.sysadex.enterprise.ui.widget.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
            dialog.dismiss();
        }
    }
}
