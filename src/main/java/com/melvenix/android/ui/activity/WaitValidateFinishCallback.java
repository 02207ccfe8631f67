/*
 * Handles the result of a background task by casting it to ApiResponse and checking whether it
 * succeeded.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * TaskCallback that finishes the activity on success, otherwise shows the error.
 */
class WaitValidateFinishCallback extends TaskCallback {

    private final WaitValidateActivity activity;

    WaitValidateFinishCallback(WaitValidateActivity activity) {
        this.activity = activity;
    }

    public void handleVerifyResult(ApiResponse response) {
        if (response.isSuccessful()) {
            activity.finish();
        } else {
            // On failure the toast shows the response's error text and the activity is left open.
            ToastUtil.showToast(activity, response.getError());
        }
    }

    @Override
    public void onResult(Object result) {
        // The cast expects the task to deliver an ApiResponse; any other type throws
        // ClassCastException here.
        handleVerifyResult((ApiResponse) result);
    }
}
