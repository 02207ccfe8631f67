/*
 * Success handler for the email request of MyEmailActivity. It parses the reply into an
 * ApiResponse and shows a fixed failure toast for any code other than 200.
 */
package com.sysadex.enterprise.ui.setting;

import android.widget.Toast;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

class MyEmailSuccessListener implements HttpUtils.SuccessListener {
    final MyEmailActivity myEmailActivity;

    MyEmailSuccessListener(MyEmailActivity myEmailActivity) {
        this.myEmailActivity = myEmailActivity;
    }

    @Override  public void onSuccess(JSONObject response) {
        ApiResponse<Object> result = ApiResponse.fromJson(response.toString(), Object.class);
        // Code 200 leaves the screen as it is and shows no success message.
        if (result.getCode() == 200) {
        } else {
            ToastUtils.showToastWithDuration(myEmailActivity, "邮件发送失败！", Toast.LENGTH_SHORT);
        }
    }
}
