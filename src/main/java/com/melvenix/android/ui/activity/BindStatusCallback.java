/*
 * Closes the progress dialog after a bind step request. It then either advances the activity with
 * onNextStep or reports the error text through onRequestError.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * 请求结果回调，成功后进入下一步，否则提示错误
 *
 */
class BindStatusCallback extends TaskCallback {
    final MobileBindFrameActivity activity;

    BindStatusCallback(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse apiResponse) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // Gives the same outcome as BindStatusInvertedCallback; only the order of the branches
        // differs.
        if (!apiResponse.isSuccessful()) {
            this.activity.onRequestError(apiResponse.getError());
        } else {
            this.activity.onNextStep();
        }
    }

    @Override
    public void onResult(Object result) {
        handleResponse((ApiResponse) result);
    }
}
