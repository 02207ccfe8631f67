/*
 * Handles a notify request reply like CheckPointSaveCallback, but finishes the screen with result
 * code 37 whatever the outcome. It first closes the progress dialog and toasts success or failure.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

import org.json.JSONObject;

/**
 * 通知请求回调函数，无论结果如何都结束页面
 */
class CheckPointSaveFinishCallback implements NetworkCallback<FormRequest> {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointSaveFinishCallback(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int durationTime, FormRequest response) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // A null body skips the toast but still finishes.
        if (response.jsonObject != null) {
            JSONObject jsonObject = response.jsonObject;
            if (jsonObject.optBoolean("success", false)) {
                ToastUtil.showToast(this.activity, "通知成功");
            } else {
                ToastUtil.showToast(this.activity, "通知失败");
            }
        }
        // Sits outside the checks, so a true flag, a false flag and a null body all finish.
        this.activity.finishWithResult(37);
    }

    @Override
    public void onFail(int durationTime, FormRequest response, AbsException t) {
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtil.showToast(this.activity, "通知失败");
        // A transport failure also finishes, after the failure toast.
        this.activity.finishWithResult(37);
    }
}
