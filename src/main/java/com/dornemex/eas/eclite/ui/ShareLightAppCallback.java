/*
 * Finishes the light app share when the send succeeds, after storing the returned group id on the
 * activity.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class ShareLightAppCallback extends TaskCallback {
    final DialogShareChoiceActivity shareActivity;

    ShareLightAppCallback(DialogShareChoiceActivity activity) {
        super();
        shareActivity = activity;
    }

    @Override
    public void onResult(Object result) {
        onShareResult((ApiResponse) result);
    }

    public void onShareResult(ApiResponse response) {
        SendMessageResponse shareResponse = (SendMessageResponse) response;
        // A failed response gets no handling here, so the screen stays open without a message.
        if (response.isSuccessful()) {
            shareActivity.groupId = shareResponse.getGroupId();
            shareActivity.finishWithSuccess();
        }
    }
}
