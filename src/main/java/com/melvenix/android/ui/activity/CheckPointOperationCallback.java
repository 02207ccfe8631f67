/*
 * Handles the reply to a check point operation. It closes the progress dialog, then acts on the
 * success flag. When the flag is true, it toasts success and finishes with result code 36;
 * otherwise it toasts the server's errorMessage.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 操作请求回调函数，成功后结束页面
 */
class CheckPointOperationCallback implements NetworkCallback<FormRequest> {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointOperationCallback(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int durationTime, FormRequest response) {
        ProgressDialogHelper.getInstance().dismissDialog();
        JSONObject json = response.jsonObject;
        // A null body closes the dialog and does nothing else, leaving the screen open.
        if (json != null)
            try {
                if (json.optBoolean("success", false)) {
                    ToastUtils.showLong(this.activity, "操作成功");
                    // Result code 36 differs from the 37 returned by the notify callbacks and
                    // dialog close listeners.
                    this.activity.finishWithResult(36);
                } else {
                    ToastUtils.showLong(this.activity, "操作失败" + ":" + json.optString("errorMessage"));
                }

            } catch (Exception e) {
                // Any exception while reading the reply falls back to a plain failure toast.
                ToastUtils.showLong(this.activity, "操作失败");
            }
    }

    @Override
    public void onFail(int durationTime, FormRequest response, AbsException t) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // A transport failure only shows a toast; the screen stays open.
        ToastUtils.showLong(this.activity, "操作失败 ");
    }
}
