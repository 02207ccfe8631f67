package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.entity.account.ServiceAccount;
import com.sysadex.enterprise.ui.serv.ServiceHomeFragment;

import org.json.JSONObject;

/**
 * Keeps the ordered services the server returns for the service tab. When the screen was opened
 * with a service action ("action", with "comid", "user" and "rid"), the service tab then opens
 * on it.
 */
class HomeServiceCallback implements HttpUtils.SuccessListener {

	final HomeMainFragmentActivity activity;
	final Bundle bundle;

	HomeServiceCallback(HomeMainFragmentActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void onSuccess(JSONObject json) {
		ApiResponse2<ServiceAccount> response = ApiResponse2.fromJson(json.toString(), ServiceAccount.class);
		if (response.getCode() != 200) {
			return;
		}
		ServiceHomeFragment.serviceGroups = response.getData();
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("action")) && !activity.isFinishing()) {
			activity.openServiceWithParams(bundle.getString("action"), bundle.getInt("comid"),
					bundle.getInt("user"), bundle.getString("rid"));
		}
	}
}
