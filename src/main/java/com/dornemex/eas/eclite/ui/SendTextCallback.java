package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

/**
 * The text typed beside a share went out after the share itself: success closes the dialog as a
 * finished share, failure keeps it open with a toast.
 */
class SendTextCallback extends TaskCallback {
    final DialogShareChoiceActivity shareActivity;

    SendTextCallback(DialogShareChoiceActivity activity) {
        shareActivity = activity;
    }

    @Override
    public void onResult(Object result) {
        ApiResponse response = (ApiResponse) result;
        if (response != null && response.isSuccessful()) {
            shareActivity.finishWithSuccess();
        } else {
            ToastUtils2.showToast("分享失败");
        }
    }
}
