/*
 * Confirm-button handler for the receipt-clear dialog built by ReceiptClearClickListener; it only
 * dismisses the dialog, while the commit path sits on the cancel listener, ClearConfirmOkListener.
 */
package com.sysadex.enterprise.ui.serv;

import com.ui.dialog.listener.ConfirmListener;
import com.ui.dialog.widget.ConfirmDialog;

class ClearConfirmCancelListener implements ConfirmListener {
    final com.sysadex.enterprise.ui.serv.ReceiptClearClickListener parent;
    final ConfirmDialog dialog;

    ClearConfirmCancelListener(com.sysadex.enterprise.ui.serv.ReceiptClearClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
    }
}
