/*
 * Receives the result of a light app form request sent from the share choice screen. In every case
 * it first dismisses the progress dialog. A response whose success flag is true passes its data
 * string to sendMessage. Any other result logs and shows the "请求失败" ("request failed") toast.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ProgressDialog;

import com.melvenix.android.network.HostFormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import org.json.JSONObject;

class LightAppRequestListener implements NetworkCallback<HostFormRequest> {
    final DialogShareChoiceActivity shareActivity;
    final ProgressDialog progressDialog;

    LightAppRequestListener(DialogShareChoiceActivity activity, ProgressDialog dialog) {
        shareActivity = activity;
        progressDialog = dialog;
    }

    @Override
    public void onSuccess(int requestCode, HostFormRequest request) {
        progressDialog.dismiss();
        JSONObject jsonObject = request.jsonObject;
        // optString and optBoolean give "" and false for missing keys, so a response without a
        // success key counts as a failure.
        String data = jsonObject.optString("data");
        boolean success = jsonObject.optBoolean("success");
        if (success) {
            shareActivity.sendMessage(data);
        } else {
            DebugLog.d("XTLightAPP", jsonObject.toString());
            ToastUtils.showShort(shareActivity.activity, "请求失败");
        }
    }

    @Override
    public void onFail(int requestCode, HostFormRequest request, AbsException exception) {
        progressDialog.dismiss();
        // A failure logs the exception message under the XTLightAPP tag and shows a short toast.
        DebugLog.d("XTLightAPP", exception.getMessage());
        ToastUtils.showShort(shareActivity.activity, "请求失败");
    }
}
