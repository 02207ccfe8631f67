package com.melvenix.android.ui.fragment;

import android.text.TextUtils;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.UserInfo;

import org.json.JSONObject;

/**
 * Saves the user profile the server returns, keeping the stored login token when the reply
 * carries none.
 */
class UserInfoCallback implements HttpUtils.SuccessListener {

	final HomeMainFragmentActivity activity;

	UserInfoCallback(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		ApiResponse<UserInfo> response = ApiResponse.fromJson(json.toString(), UserInfo.class);
		if (response.getCode() == 200 && response.getData() != null) {
			UserInfo user = response.getData();
			UserInfo stored = LoginStorage.loadUser();
			if (TextUtils.isEmpty(user.getAccess_token())) {
				user.setAccess_token(stored.getAccess_token());
				user.setExpires_in(stored.getExpires_in());
			}
			LoginStorage.saveUser(user);
		}
	}
}
