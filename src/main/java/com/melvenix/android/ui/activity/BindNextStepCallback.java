/*
 * Handles the result of an unbind request. It closes the progress dialog, then calls onUnbindDone
 * on success or passes the error text to onBindError.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * 取消绑定时的回调函数
 *
 */
class BindNextStepCallback extends TaskCallback {
    final MobileBindFrameActivity activity;

    BindNextStepCallback(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse apiResponse) {
        ProgressDialogHelper.getInstance().dismissDialog();
        if (apiResponse.isSuccessful()) {
            this.activity.onUnbindDone();
        } else {
            this.activity.onBindError(apiResponse.getError());
        }
    }

    @Override
    public void onResult(Object result) {
        // The task result is cast to ApiResponse, so a result of any other type throws
        // ClassCastException here.
        handleResponse((ApiResponse) result);
    }
}
