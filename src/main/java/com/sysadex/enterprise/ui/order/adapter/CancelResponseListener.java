package com.sysadex.enterprise.ui.order.adapter;

import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class CancelResponseListener implements HttpUtils.SuccessListener {
     final ConfirmCancelListener parent;
     private final Object order;

     CancelResponseListener(ConfirmCancelListener parent) {
         this.parent = parent;
         this.order = parent.parent.adapter.orderList.getOrders().get(parent.parent.position);
     }

     @Override
     public void onSuccess(JSONObject response) {
 		ApiResponse apiResponse = ApiResponse.fromJson(response.toString(), Object.class);
 		// Only code 200 removes the order locally, the one captured when the request was
 		// made. Any other code keeps the row and shows the server message.
 		if(apiResponse.getCode() == 200){
 			this.parent.parent.adapter.orderList.getOrders().remove(this.order);
 			this.parent.parent.adapter.notifyDataSetChanged();
 		} else {
 			ToastUtils.showToastWithDuration(parent.parent.adapter.context, apiResponse.getMsg(), Toast.LENGTH_SHORT);
 		}
     }
}
