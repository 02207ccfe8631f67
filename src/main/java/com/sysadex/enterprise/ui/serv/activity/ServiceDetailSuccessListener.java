/*
 * Handles the service detail response. It first hides the progress state, whatever the code. On
 * code 200 it stores the ServiceItem on the activity, renders it with showServiceInfo and logs it.
 * Other codes show the server message as a short app-context toast.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.order.ServiceItem;

import org.json.JSONObject;

class ServiceDetailSuccessListener implements HttpUtils.SuccessListener {

	final ServiceDetailActivity activity;

	ServiceDetailSuccessListener(ServiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.progressLayout.showProgress(false);
		Gson gson = new Gson();
		ApiResponse apiResponse = ApiResponse.fromJson(response.toString(), ServiceItem.class);
		if (apiResponse.getCode() == 200) {
			// The cast matches the ServiceItem class handed to fromJson above.
			activity.serviceInfo = (ServiceItem) apiResponse.getData();
			activity.showServiceInfo(activity.serviceInfo);
			Logger.error("test", activity.serviceInfo.toString());
		} else {
			ToastUtils.showShortToastAppContext(apiResponse.getMsg());
		}
	}
}
