/*
 * Turns the result of the verification send task into a toast, either a fixed success message or
 * the response's error text.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * TaskCallback for sending the verification request: shows the result toast.
 */
class WaitValidateSendCallback extends TaskCallback {

    private final WaitValidateActivity activity;

    WaitValidateSendCallback(WaitValidateActivity activity) {
        this.activity = activity;
    }

    /**
     * Neither branch closes the activity, so the screen stays open whatever the outcome.
     */
    public void showSendCodeResult(ApiResponse response) {
        if (response.isSuccessful()) {
            ToastUtil.showToast(activity, "发送验证请求成功");
        } else {
            ToastUtil.showToast(activity, response.getError());
        }
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to ApiResponse before checking; a task that delivers another type
        // fails with ClassCastException.
        showSendCodeResult((ApiResponse) result);
    }
}
