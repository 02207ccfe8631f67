/*
 * Cancel handler for a ServiceReceiptFragment dialog that only dismisses the dialog; no request is
 * sent and no fragment field changes.
 */
package com.sysadex.enterprise.ui.serv;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.widget.ConfirmDialog;

class ReceiptDialogOkListener implements CancelListener {
    final ServiceReceiptFragment fragment;
    final ConfirmDialog dialog;

    ReceiptDialogOkListener(ServiceReceiptFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
