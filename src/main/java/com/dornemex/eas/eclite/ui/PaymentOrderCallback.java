/*
 * Success listener for the order lookup made when a payment attachment is tapped. It parses the
 * JSON into an ApiResponse of OrderData. For code 200 it shows a toast if the order is gone or
 * already paid, and otherwise opens MyOrderActivity with flag 1 and the order id. Other codes and
 * any parsing exception end silently.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.order.OrderData;
import com.sysadex.enterprise.ui.order.MyOrderActivity;

import org.json.JSONObject;

class PaymentOrderCallback implements HttpUtils.SuccessListener {
    final AttachClickListener parent;
    final int orderId;

    PaymentOrderCallback(AttachClickListener attachClickListener, int i) {
        parent = attachClickListener;
        orderId = i;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {

        try {
            ApiResponse<OrderData> parse = ApiResponse.fromJson(jSONObject.toString(), OrderData.class);
            if (parse.getCode() == 200) {
                OrderData orderData = parse.getData();
                if (orderData == null) {
                    ToastUtils.showShortToastAppContext("订单已取消");
                    return;
                }
                String orderStatus = orderData.getOrderStatus();
                // Status "2" or "3" counts as paid; any other status opens the order screen. A
                // null status throws here and ends in the empty catch.
                if (orderStatus.equals("2") || orderStatus.equals("3")) {
                    ToastUtils.showShortToastAppContext("订单已付款");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(parent.host.activity, MyOrderActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("orderId", orderId);
                    parent.host.activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
    }
}
