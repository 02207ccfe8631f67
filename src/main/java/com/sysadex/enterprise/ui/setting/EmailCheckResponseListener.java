/*
 * Reacts to the server's answer to an email-binding request. A 200 code either opens the email
 * screen or shows a notice that a verification mail was sent, and any other code shows the
 * server's own message.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.Intent;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class EmailCheckResponseListener implements com.sysadex.enterprise.common.util.HttpUtils.SuccessListener {

    @Override
    public void onSuccess(JSONObject response) {
        ApiResponse<Object> apiRsp = ApiResponse.fromJson(response.toString(), Object.class);
        if (apiRsp.getCode() == 200) {
            // Branches on the stored login user's email: an exactly empty value opens
            // MyEmailActivity, while a non-empty value, or null because "".equals(null) is false,
            // shows the sent-mail toast.
            if ("".equals(LoginStorage.loadUser().getEmail())) {
                Intent intent = new Intent(activity, MyEmailActivity.class);
                // The address read from the input when the request was made is what gets passed.
                intent.putExtra("email", email);
                activity.startActivity(intent);
            } else {
                ToastUtils.showToastWithDuration(activity, "验证请求已发送，请到邮箱收取验证邮件完成验证.", Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToastWithDuration(activity, apiRsp.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    EmailCheckResponseListener(BindEmailActivity activity) {
        this.activity = activity;
        // Requires emailInput to be initialised before this listener is built.
        this.email = activity.emailInput.getText().toString();
    }

    final BindEmailActivity activity;
    private final String email;
}
