/*
 * Handles the order-placement response. It hides the progress dialog first. On a 200 code it opens
 * WXPayEntryActivity with the new order's details and closes the confirmation screen. Any other
 * code shows the server message as a toast.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.order.OrderData;
import com.sysadex.enterprise.wxapi.WXPayEntryActivity;

import org.json.JSONObject;

/**
 * 支付请求事件
 */
class ConfirmOrderPayListener implements HttpUtils.SuccessListener {

    final ConfirmOrderActivity activity;
    final cc.cloudist.acplibrary.ACProgressFlower progressDialog;

    ConfirmOrderPayListener(ConfirmOrderActivity activity, cc.cloudist.acplibrary.ACProgressFlower progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed first, so the dialog closes on both outcomes.
        progressDialog.dismiss();
        new com.google.gson.Gson();
        ApiResponse<OrderData> res = ApiResponse.fromJson(response.toString(), OrderData.class);
        if (res.getCode() == 200) {
            OrderData orderData = res.getData();
            Intent intent = new Intent(activity, WXPayEntryActivity.class);
            Bundle bundle = new Bundle();
            // Tags the launch with comefrom set to confirmOrder; the remaining extras are the
            // order fields, each copied as a string from the returned data.
            bundle.putString("comefrom", "confirmOrder");
            bundle.putString("orderId", orderData.getOrderId());
            bundle.putString("orderNo", orderData.getOrderNo());
            bundle.putString("serviceName", orderData.getServiceName());
            bundle.putString("servicePropsName", orderData.getServicePropsName());
            bundle.putString("totalAmount", orderData.getTotalAmount());
            bundle.putString("orderStatus", orderData.getOrderStatus());
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // The caller learns the order was placed. The screen then finishes, and back does not
            // return here.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // On a non-200 code nothing is launched, and the confirmation screen stays open with
            // the server message shown.
            ToastUtils.showShortToastAppContext(res.getMsg());
        }
    }
}
