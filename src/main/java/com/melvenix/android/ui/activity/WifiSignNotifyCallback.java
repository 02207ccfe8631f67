/*
 * Network callback for the notify request on the Wi-Fi sign relevance screen. Both outcomes first
 * dismiss the shared progress dialog, then report the result as a toast.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

/**
 * WifiSignRelevanceActivity 的通知请求回调。
 * 成功 success=true → "通知成功"；其他 → "通知失败"；request 异常 → "通知失败"。
 */
class WifiSignNotifyCallback implements NetworkCallback<FormRequest> {

    private final WifiSignRelevanceActivity activity;

    WifiSignNotifyCallback(WifiSignRelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int what, FormRequest request) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // With no parsed JSON body the dialog is still dismissed, but no toast appears.
        if (request.jsonObject != null) {
            // optBoolean defaults to false, so a response without a success field counts as
            // failure.
            boolean isSuccess = request.jsonObject.optBoolean("success", false);
            if (isSuccess) {
                ToastUtil.showToast(activity, "通知成功");
            } else {
                ToastUtil.showToast(activity, "通知失败");
            }
        }
    }

    @Override
    public void onFail(int what, FormRequest request, AbsException exception) {
        // A failed request shows the same text as a response whose success flag is false.
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtil.showToast(activity, "通知失败");
    }
}
