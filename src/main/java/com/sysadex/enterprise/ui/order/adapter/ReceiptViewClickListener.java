/*
 * Opens the invoice-info screen in "view" mode for the order at this row, sending only the order
 * id.
 */
package com.sysadex.enterprise.ui.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.SetReceiptInfoActivity;

class ReceiptViewClickListener implements View.OnClickListener {
	     final OrderListAdapter adapter;

	    final int position;

	     ReceiptViewClickListener(OrderListAdapter adapter, int position) {
	         this.adapter = adapter;
	         this.position = position;
	     }

	     @Override
	     public void onClick(View v) {
	    	 //查看发票
		     Intent intent = new Intent(adapter.context, SetReceiptInfoActivity.class);
		     Bundle bundle = new Bundle();
		     // Here orderId goes in as an int, while AfterSalesClickListener puts it in as a
		     // string.
		     bundle.putInt("orderId", adapter.orderList.getOrders().get(position).getOrderId());
		     bundle.putString("type", "view");
		     intent.putExtras(bundle);
		     adapter.context.startActivity(intent);
	     }
}
