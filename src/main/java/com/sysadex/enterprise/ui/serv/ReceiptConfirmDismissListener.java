/*
 * Cancel handler for a ServiceReceiptFragment confirm dialog whose only effect is dismissing the
 * dialog, leaving the fragment's state untouched.
 */
package com.sysadex.enterprise.ui.serv;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.widget.ConfirmDialog;

class ReceiptConfirmDismissListener implements CancelListener {
    final ServiceReceiptFragment fragment;
    final ConfirmDialog dialog;

    ReceiptConfirmDismissListener(ServiceReceiptFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
