/*
 * Handles the reply to submitting an attendance setting. The progress dialog always closes first.
 * On a true success flag, it builds the check point from the returned attendSetID and moves the
 * activity on. Otherwise it shows a failure toast with the server's errorMessage.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 提交打卡设置的回调函数，成功后根据返回的attendSetID生成打卡地点
 *
 */
class AttendSetLoadCallback implements NetworkCallback<FormRequest> {
    final MoBileSignSetCheckPointActivity activity;

    AttendSetLoadCallback(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int durationTime, FormRequest response) {
        ProgressDialogHelper.getInstance().dismissDialog();
        JSONObject json = response.jsonObject;
        // A null body only closes the dialog and shows no toast.
        if (json != null)
            try {
                if (json.optBoolean("success", false)) {
                    // If data is missing, optJSONObject returns null and the chained optString
                    // throws. The catch below turns that into a plain failure toast.
                    this.activity.checkPoint = this.activity.buildCheckPoint(json.optJSONObject("data")
                            .optString("attendSetID"));

                    // Only the adminSetWifi key leads to the WiFi success dialog. Any other key,
                    // including null, takes the generic success path.
                    if ("adminSetWifi".equals(this.activity.wifiKey)) {
                        this.activity.showWifiSetSuccessDialog();
                    } else
                        this.activity.onSetCheckPointSuccess();
                } else {
                    ToastUtils.showLong(this.activity, "操作失败" + ":" + json.optString("errorMessage"));
                }

            } catch (Exception e) {
                ToastUtils.showLong(this.activity, "操作失败");
            }
    }

    @Override
    public void onFail(int durationTime, FormRequest response, AbsException t) {
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtils.showLong(this.activity, "操作失败");
    }
}
