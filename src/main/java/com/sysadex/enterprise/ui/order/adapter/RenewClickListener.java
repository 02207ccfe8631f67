/*
 * Opens the service detail web screen for the service of the order at this row, sending the
 * service id and name as string extras; these match BuyAgainClickListener's, so both buttons open
 * the same screen with the same data.
 */
package com.sysadex.enterprise.ui.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity;

class RenewClickListener implements View.OnClickListener {
	     final OrderListAdapter adapter;

	    final int position;

	     RenewClickListener(OrderListAdapter adapter, int position) {
	         this.adapter = adapter;
	         this.position = position;
	     }

	     @Override
	     public void onClick(View v) {
	    	 Intent intent = new Intent(adapter.context, ServiceDetailWebActivity.class);
	    	 Bundle bundle = new Bundle();
	    	 // The order is read by position when the button is tapped, and a null name would be
	    	 // sent as "null".
	    	 bundle.putString("serviceId", String.valueOf(adapter.orderList.getOrders().get(position).getServiceId()));
	    	 bundle.putString("serviceName", String.valueOf(adapter.orderList.getOrders().get(position).getServiceName()));
	    	 intent.putExtras(bundle);
	    	 adapter.context.startActivity(intent);
	     }
}
