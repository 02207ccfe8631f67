/*
 * Closes the progress dialog after a bind step request. It then advances the activity on success
 * or hands the error text to onRequestError.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * 请求结果回调，成功后进入下一步，否则提示错误
 *
 */
class BindStatusInvertedCallback extends TaskCallback {
    final MobileBindFrameActivity activity;

    BindStatusInvertedCallback(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse apiResponse) {
        // The dialog is dismissed before branching, so neither outcome leaves it showing.
        ProgressDialogHelper.getInstance().dismissDialog();
        if (apiResponse.isSuccessful()) {
            this.activity.onNextStep();
        } else {
            this.activity.onRequestError(apiResponse.getError());
        }
    }

    @Override
    public void onResult(Object result) {
        // A result that is not an ApiResponse throws ClassCastException at this cast.
        handleResponse((ApiResponse) result);
    }
}
