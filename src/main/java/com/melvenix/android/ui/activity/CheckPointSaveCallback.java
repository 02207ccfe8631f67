/*
 * Handles the reply to a notify request. The progress dialog always closes. Only a reply whose
 * success flag is true toasts success and finishes with result code 37.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

import org.json.JSONObject;

/**
 * 通知请求回调函数，成功后结束页面
 */
class CheckPointSaveCallback implements NetworkCallback<FormRequest> {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointSaveCallback(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int durationTime, FormRequest response) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // A null body gives no toast and keeps the screen open.
        if (response.jsonObject != null) {
            JSONObject jsonObject = response.jsonObject;
            if (jsonObject.optBoolean("success", false)) {
                ToastUtil.showToast(this.activity, "通知成功");
                // Result code 37 matches the dialog close listeners, unlike the 36 from
                // CheckPointOperationCallback.
                this.activity.finishWithResult(37);
            } else {
                ToastUtil.showToast(this.activity, "通知失败");
            }
        }
    }

    @Override
    public void onFail(int durationTime, FormRequest response, AbsException t) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // On transport failure the screen stays open, unlike in CheckPointSaveFinishCallback.
        ToastUtil.showToast(this.activity, "通知失败");
    }
}
