/*
 * Opens the service detail web screen for the service bought in the order at this row, so the user
 * can buy it again; the extras are the same two that the renew button sends.
 */
package com.sysadex.enterprise.ui.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity;

class BuyAgainClickListener implements View.OnClickListener {
	 final OrderListAdapter adapter;

	final int position;

	 BuyAgainClickListener(OrderListAdapter adapter, int position) {
	     this.adapter = adapter;
	     this.position = position;
	 }

	 @Override
	 public void onClick(View v) {
		 Intent intent = new Intent(adapter.context, ServiceDetailWebActivity.class);
		 Bundle bundle = new Bundle();
		 bundle.putString("serviceId", String.valueOf(adapter.orderList.getOrders().get(position).getServiceId()));
		 // String.valueOf gives the id as text, and a null name would arrive as the text "null".
		 bundle.putString("serviceName", String.valueOf(adapter.orderList.getOrders().get(position).getServiceName()));
		 intent.putExtras(bundle);
		 adapter.context.startActivity(intent);
	 }
}
