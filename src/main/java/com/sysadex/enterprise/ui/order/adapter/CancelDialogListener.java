/*
 * Cancel callback of the cancel-order confirm dialog: it only closes the dialog, so no request is
 * sent and the list stays as it was.
 */
package com.sysadex.enterprise.ui.order.adapter;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.widget.ConfirmDialog;

class CancelDialogListener implements CancelListener {
     final CancelOrderClickListener parent;

    final ConfirmDialog dialog;

     CancelDialogListener(CancelOrderClickListener parent, ConfirmDialog dialog) {
         this.parent = parent;
         this.dialog = dialog;
     }

     @Override
     public void onCancel() {
         this.dialog.dismiss();
     }
}
