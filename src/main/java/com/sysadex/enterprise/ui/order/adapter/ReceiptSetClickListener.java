/*
 * Opens the invoice-info screen in "set" mode for the order at this row, passing the order id and
 * company id as ints and the company name and area as strings.
 */
package com.sysadex.enterprise.ui.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.SetReceiptInfoActivity;

class ReceiptSetClickListener implements View.OnClickListener {
	     final OrderListAdapter adapter;

	    final int position;

	     ReceiptSetClickListener(OrderListAdapter adapter, int position) {
	         this.adapter = adapter;
	         this.position = position;
	     }

	     @Override
	     public void onClick(View v) {
		    	//去开票
			    Intent intent=new Intent(adapter.context, SetReceiptInfoActivity.class);
			    Bundle b=new Bundle();
			    b.putInt("orderId", adapter.orderList.getOrders().get(position).getOrderId());
			    // ReceiptViewClickListener opens the same activity with "view" and only the order
			    // id, so this type value and the company extras are what this button adds.
			    b.putString("type", "set");
			    b.putInt("compId", adapter.orderList.getOrders().get(position).getCompId());
			    b.putString("compName", adapter.orderList.getOrders().get(position).getCompanyName());
			    b.putString("districtFullName", adapter.orderList.getOrders().get(position).getArea());
			    intent.putExtras(b);
			    adapter.context.startActivity(intent);    	  
	     }
}
