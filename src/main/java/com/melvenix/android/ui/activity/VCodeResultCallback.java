/*
 * Handles the access numbers request result. A failure shows the error text, and a success hands
 * the response to the activity's showPhoneHints.
 */
package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.openaccess.AccessNumbersResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

/**
 * 请求结果回调，失败时提示错误，成功时交给页面处理
 *
 */
class VCodeResultCallback extends TaskCallback {
    final MobileBindVCodeActivity activity;

    VCodeResultCallback(MobileBindVCodeActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        // The cast runs before the success check, so a response that is not an
        // AccessNumbersResponse throws even when it failed.
        AccessNumbersResponse accessResponse = (AccessNumbersResponse) response;
        if (!response.isSuccessful()) {
            ToastUtils2.showError(response.getError());
        } else {
            this.activity.showPhoneHints(accessResponse);
        }
    }

    @Override
    public void onResult(Object result) {
        handleResponse((ApiResponse) result);
    }
}
