package com.sysadex.enterprise.ui.serv;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.widget.ConfirmDialog;

/**
 * Cancel-button handler for the receipt-clear dialog: it dismisses the dialog, then commits
 * receipts.
 */
class ClearConfirmOkListener implements CancelListener {
    final com.sysadex.enterprise.ui.serv.ReceiptClearClickListener parent;
    final ConfirmDialog dialog;

    ClearConfirmOkListener(com.sysadex.enterprise.ui.serv.ReceiptClearClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
        // The fragment is reached through the parent click listener and its ReceiptLoadCallback.
        this.parent.callback.fragment.commitReceipts();
    }
}
