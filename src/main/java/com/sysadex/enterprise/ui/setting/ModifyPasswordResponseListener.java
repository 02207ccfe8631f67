/*
 * Handles the password-change reply. The progress dialog is closed and the JSON is reparsed
 * through ApiResponse; code 200 shows a success toast and closes the screen.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class ModifyPasswordResponseListener implements com.sysadex.enterprise.common.util.HttpUtils.SuccessListener {

    ModifyPasswordResponseListener(ModifyPasswordActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        dialog.dismiss();
        // Serialising the JSONObject back to text lets the shared ApiResponse.fromJson parser
        // handle it.
        ApiResponse<Object> apiRsp = ApiResponse.fromJson(response.toString(), Object.class);
        if (apiRsp.getCode() == 200) {
            ToastUtils.showToastWithDuration(activity, "修改成功", Toast.LENGTH_SHORT);
            activity.finish();
        } else {
            // Other codes show the server's message and keep the screen open.
            ToastUtils.showToastWithDuration(activity, apiRsp.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    final ModifyPasswordActivity activity;
    final ProgressDialog dialog;
}
