/*
 * Stores the service groups from a 200 response in ServiceHomeFragment's static serviceGroups
 * field, where any code can read them. A null or empty list also sets the new-intent preference to
 * false. Other codes and parse exceptions are silently ignored, leaving the field unchanged.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.entity.account.ServiceAccount;
import com.sysadex.enterprise.ui.serv.ServiceHomeFragment;

import org.json.JSONObject;

class ServiceCategorySuccessListener implements HttpUtils.SuccessListener {

	final ServiceDetailWebActivity activity;

	ServiceCategorySuccessListener(ServiceDetailWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			ApiResponse2<ServiceAccount> apiResponse = ApiResponse2.fromJson(response.toString(), ServiceAccount.class);
			if (apiResponse.getCode() == 200) {
				// The data is assigned before the check, so a null or empty list still replaces
				// earlier groups.
				ServiceHomeFragment.serviceGroups = apiResponse.getData();

				if (ServiceHomeFragment.serviceGroups == null || ServiceHomeFragment.serviceGroups.size() == 0) {
					AppPreferences.setNewIntent(false);
				}
			}
		} catch (Exception e) {
		}
	}
}
