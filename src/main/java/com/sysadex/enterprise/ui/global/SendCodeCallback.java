/*
 * Handles the send-code reply on the forgot-password screen. Code 200 confirms with a toast and
 * starts a 60-second resend countdown; any other code shows the server's message.
 */
package com.sysadex.enterprise.ui.global;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class SendCodeCallback implements HttpUtils.SuccessListener {
	SendCodeCallback(final ForgetPwdActivity activity) {
		this.activity = activity;
	}

	final ForgetPwdActivity activity;

	@Override
	public void onSuccess(JSONObject json) {
	    new Gson();
        ApiResponse resp = ApiResponse.fromJson(json.toString(),
                ApiResponse.class);
        if(resp.getCode()==200){// 200 success
            ToastUtils.showShortToastAppContext("验证码已发送");
            // Ticks run every 1000 ms, starting at once. With 60 the button counts from 60s down
            // to 1s, and the 61st tick re-enables it.
            activity.countdown=60;
            activity.countdownTask = activity.new CountdownTask();
            activity.timer.schedule(activity.countdownTask, 0, 1000);
        }else{
            ToastUtils.showShortToastAppContext(resp.getMsg());
        }

	}
}
