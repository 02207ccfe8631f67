/*
 * Handles a completed after-sales submission: it hides the progress dialog, reads the server code,
 * and either confirms the submission and closes the screen or shows the server message.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.widget.Toast;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

/**
 * 提交请求响应事件
 */
class AfterSalesResponseListener implements HttpUtils.SuccessListener {

    final AfterSalesServiceActivity activity;

    AfterSalesResponseListener(AfterSalesServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed before parsing, so the dialog goes away whichever branch runs.
        activity.progressDialog.dismiss();
        ApiResponse<Object> res = ApiResponse.fromJson(response.toString(), Object.class);
        if (res.getCode() == 200) {
            ToastUtils.showToastWithDuration(
                    activity,
                    "您的申请已提交成功！",
                    Toast.LENGTH_SHORT
            );
            activity.finish();
        } else {
            // Any code other than 200 keeps the screen open, so the user can correct the form and
            // send it again.
            ToastUtils.showToastWithDuration(
                    activity,
                    res.getMsg(),
                    Toast.LENGTH_SHORT
            );
        }
    }
}
