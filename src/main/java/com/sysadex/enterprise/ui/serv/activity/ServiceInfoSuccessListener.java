/*
 * Stores the price info list from a 200 response as the activity's skuList. Any other code shows
 * the server message as a short toast. Unlike the detail listener, it does not touch the progress
 * layout.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.order.PriceInfo;

import org.json.JSONObject;

class ServiceInfoSuccessListener implements HttpUtils.SuccessListener {

	final ServiceDetailActivity activity;

	ServiceInfoSuccessListener(ServiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Gson gson = new Gson();
		ApiResponse2<PriceInfo> apiResponse = ApiResponse2.fromJson(response.toString(), PriceInfo.class);
		if (apiResponse.getCode() == 200) {
			activity.skuList = apiResponse.getData();
		} else {
			ToastUtils.showShortToastAppContext(apiResponse.getMsg());
		}
	}
}
