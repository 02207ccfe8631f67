/*
 * Handles the reply to the code check on the forgot-password screen. Code 200 opens the second
 * reset screen and passes it the mobile number and code that were captured when this callback was
 * built; any other code shows the server's message.
 */
package com.sysadex.enterprise.ui.global;

import android.content.Intent;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class VerifyCodeCallback implements HttpUtils.SuccessListener {
	VerifyCodeCallback(final ForgetPwdActivity activity,
			final String mobileNo, final String vcode) {
		this.activity = activity;
		this.mobileNo = mobileNo;
		this.vcode = vcode;
	}

	final ForgetPwdActivity activity;
	final String mobileNo;
	final String vcode;

	@Override
	public void onSuccess(JSONObject json) {		
	    new Gson();
        ApiResponse resp = ApiResponse.fromJson(json.toString(),
                ApiResponse.class);
        if(resp.getCode()==200){// 200 success
            Intent i = new Intent(activity, ForgetPwdNextActivity.class);
            i.putExtra("mobileNo", mobileNo);
            i.putExtra("vcode", vcode);
            // The screen is started for a result with request code 1, and the values travel as the
            // "mobileNo" and "vcode" extras.
            activity.startActivityForResult(i, 1);
        }else{
            ToastUtils.showShortToastAppContext(resp.getMsg());
        }

	}
}
