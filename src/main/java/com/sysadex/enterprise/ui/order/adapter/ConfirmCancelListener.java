/*
 * Runs when the user confirms the cancel: it closes the dialog, then asks the server to delete the
 * order at the stored position.
 */
package com.sysadex.enterprise.ui.order.adapter;

import com.ui.dialog.listener.ConfirmListener;
import com.ui.dialog.widget.ConfirmDialog;
import com.sysadex.enterprise.api.company.OrderQueryApi;

class ConfirmCancelListener implements ConfirmListener {
     final CancelOrderClickListener parent;

    final ConfirmDialog dialog;

     ConfirmCancelListener(CancelOrderClickListener parent, ConfirmDialog dialog) {
         this.parent = parent;
         this.dialog = dialog;
     }

     @Override
     public void onConfirm() {
         dialog.dismiss();
 		// The id is read first and CancelResponseListener is built next, capturing the same order
 		// object, so the response listener holds the order whose id was sent.
 		OrderQueryApi.deleteOrder(this.parent.adapter.orderList.getOrders().get(this.parent.position).getOrderId(), 
 			new CancelResponseListener(this),
 			new CancelErrorListener(this));
     }
}
