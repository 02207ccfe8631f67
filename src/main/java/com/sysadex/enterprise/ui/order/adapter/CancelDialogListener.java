package com.sysadex.enterprise.ui.order.adapter;

import com.c.b.b.b_2;
import com.c.b.d.i;

/**
 * Closes the confirmation dialog without touching the order list.
 */
class CancelDialogListener implements b_2 {
     final CancelOrderClickListener parent;

    final i dialog;

     CancelDialogListener(CancelOrderClickListener parent, i dialog) {
         this.parent = parent;
         this.dialog = dialog;
     }

     @Override
     public void rH() {
         this.dialog.dismiss();
     }
}
