/*
 * Handles the bind request result. After closing the progress dialog, it calls onBindSuccess. On
 * failure it passes both the error code and the message to onErrorDialog.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * 绑定请求的回调函数，失败时按错误码提示
 *
 */
class BindVerifyCallback extends TaskCallback {
    final MobileBindFrameActivity activity;

    BindVerifyCallback(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse apiResponse) {
        ProgressDialogHelper.getInstance().dismissDialog();
        if (apiResponse.isSuccessful()) {
            this.activity.onBindSuccess();
        } else {
            // Unlike the other bind callbacks, this one forwards the numeric error code along with
            // the text.
            this.activity.onErrorDialog(apiResponse.getErrorCode(), apiResponse.getError());
        }
    }

    @Override
    public void onResult(Object result) {
        handleResponse((ApiResponse) result);
    }
}
