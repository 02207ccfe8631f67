/*
 * Opens the after-sales screen for the order at this row's position and passes that order's id as
 * a string extra.
 */
package com.sysadex.enterprise.ui.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.AfterSalesServiceActivity;

class AfterSalesClickListener implements View.OnClickListener {
	     final OrderListAdapter adapter;

	    final int position;

	     AfterSalesClickListener(OrderListAdapter adapter, int position) {
	         this.adapter = adapter;
	         this.position = position;
	     }

	     @Override
	     public void onClick(View v) {
	    	 //售后 
	    	 Intent intent = new Intent(adapter.context, AfterSalesServiceActivity.class);
	    	 Bundle bundle = new Bundle();
	    	 // The order is looked up by position when the button is tapped, not when the row was
	    	 // bound; "" + id gives the id's decimal text, so 42 becomes "42".
	    	 bundle.putString("orderId", "" +adapter.orderList.getOrders().get(position).getOrderId());
	    	 intent.putExtras(bundle);
	    	 adapter.context.startActivity(intent);
	     }
}
