/*
 * Starts WXPayEntryActivity for the order at this row, marks the caller as the order list, and
 * passes the order's id, number, service name, properties, total and status as string extras.
 */
package com.sysadex.enterprise.ui.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.wxapi.WXPayEntryActivity;

class PayClickListener implements View.OnClickListener {
   final int position;

   @Override
   public void onClick(View view) {
       //支付
       Intent intent=new Intent(this.adapter.context, WXPayEntryActivity.class);
       Bundle b=new Bundle();
       b.putString("comefrom", "orderlist");
       // The numeric id and total are sent in their text form, so the receiving screen gets
       // strings, not numbers.
       b.putString("orderId", String.valueOf(this.adapter.orderList.getOrders().get(position).getOrderId()));
       b.putString("orderNo", this.adapter.orderList.getOrders().get(position).getOrderNo());
       b.putString("serviceName", this.adapter.orderList.getOrders().get(position).getServiceName());
       b.putString("servicePropsName", this.adapter.orderList.getOrders().get(position).getServicePropsName());
       b.putString("totalAmount", String.valueOf(this.adapter.orderList.getOrders().get(position).getTotalAmount()));
       b.putString("orderStatus", this.adapter.orderList.getOrders().get(position).getOrderStatus());
       intent.putExtras(b);
       this.adapter.context.startActivity(intent);
   }

   PayClickListener(OrderListAdapter adater,  int position) {
       this.adapter = adater;
       this.position = position;
   }

   /**
    * Set once in the constructor; it is declared after the methods but used like the adapter field
    * of the other listeners.
    */
   final OrderListAdapter adapter;

}
