/*
 * Handles the response to the register screen's code request: on code 200 it toasts that the code
 * was sent and starts a 60-second countdown on the activity's timer; any other code toasts the
 * server message.
 */
package com.sysadex.enterprise.ui.global;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class RegisterCodeSuccessListener implements HttpUtils.SuccessListener {

    final RegisterActivity activity;

    RegisterCodeSuccessListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        new com.google.gson.Gson();

        ApiResponse respJson = ApiResponse.fromJson(json.toString(), ApiResponse.class);
        if (respJson.getCode() == 200) {
            ToastUtils.showShortToastAppContext("验证码已发送");

            // A new task is built each time because a TimerTask can be scheduled only once.
            activity.countdownSeconds = 60;
            activity.countdownTask = activity.new CountdownTask();
            // Runs the task at once, then every 1000 ms.
            activity.timer.schedule(activity.countdownTask, 0, 1000);
        } else {
            ToastUtils.showShortToastAppContext(respJson.getMsg());
        }
    }
}
