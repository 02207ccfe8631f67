/*
 * Network callback for the request that links a Wi-Fi network to a point on the relevance screen.
 * A parsed response with a data object and success true opens the setup success dialog. Otherwise
 * a toast reports an existing link or a generic failure. Both callbacks dismiss the progress
 * dialog first.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

import org.json.JSONObject;

/**
 * WifiSignRelevanceActivity 的 WIFI 关联请求回调（含 Exception 捕获处理）。
 * 成功（data 非空 + success=true）→ showSetupSuccessDialog；
 * type=1 → "已经关联此WIFI"；其他 → "关联失败"；异常 → "关联失败"。
 */
class WifiSignRelevanceCallback implements NetworkCallback<FormRequest> {

    private final WifiSignRelevanceActivity activity;

    WifiSignRelevanceCallback(WifiSignRelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int what, FormRequest request) {
        ProgressDialogHelper.getInstance().dismissDialog();
        JSONObject json = request.jsonObject;
        try {
            // getJSONObject throws instead of returning null when data is missing or not an
            // object, so that case goes to the catch block and still shows the failure toast.
            if (json != null && (json.getJSONObject("data") != null)) {
                // getBoolean throws when success is absent, which also ends in the catch block.
                boolean success = json.getBoolean("success");
                if (success) {
                    // Values missing from data fall back to the ssid and point name the activity
                    // already holds.
                    String ssid = json.getJSONObject("data").optString("ssid", activity.ssidName);
                    String pointName = json.getJSONObject("data").optString("attendName", activity.pointName);
                    activity.showSetupSuccessDialog(ssid, pointName);
                } else {
                    // type 1 is the only code with its own message; a missing type defaults to 0
                    // and gets the generic failure.
                    int type = json.getJSONObject("data").optInt("type", 0);
                    if (type == 1) {
                        ToastUtil.showToast(activity, "已经关联此WIFI");
                    } else {
                        ToastUtil.showToast(activity, "关联失败");
                    }
                }
            } else {
                ToastUtil.showToast(activity, "关联失败");
            }
        } catch (Exception e) {
            ToastUtil.showToast(activity, "关联失败");
        }
    }

    @Override
    public void onFail(int what, FormRequest request, AbsException exception) {
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtil.showToast(activity, "关联失败");
    }
}
