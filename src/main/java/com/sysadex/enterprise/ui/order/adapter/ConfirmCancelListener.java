package com.sysadex.enterprise.ui.order.adapter;

import com.c.b.b.c;
import com.c.b.d.i;
import com.sysadex.enterprise.api.company.OrderQueryApi;

class ConfirmCancelListener implements c {
     final CancelOrderClickListener parent;

    final i dialog;

     ConfirmCancelListener(CancelOrderClickListener parent, i dialog) {
         this.parent = parent;
         this.dialog = dialog;
     }

     @Override
     public void rI() {
         // The dialog closes before the request starts. The list changes only when the response
         // listener sees a success code.
         dialog.dismiss();
 		OrderQueryApi.deleteOrder(this.parent.adapter.orderList.getOrders().get(this.parent.position).getOrderId(), 
 			new CancelResponseListener(this),
 			new CancelErrorListener(this));
     }
}
