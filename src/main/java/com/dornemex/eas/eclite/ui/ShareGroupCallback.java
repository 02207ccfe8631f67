/*
 * Handles the response to sharing into a group. A successful response stores the returned group
 * id, then either sends the pending text asynchronously or finishes the share. A failure shows the
 * "分享失败" toast.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.dornemex.eas.eclite.model.UrlBundleUtils;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

class ShareGroupCallback extends TaskCallback {
    final DialogShareChoiceActivity shareActivity;

    ShareGroupCallback(DialogShareChoiceActivity activity) {
        super();
        shareActivity = activity;
    }

    @Override
    public void onResult(Object result) {
        handleShareResult((ApiResponse) result);
    }

    public void handleShareResult(ApiResponse response) {
        SendMessageResponse shareResponse = (SendMessageResponse) response;
        if (response.isSuccessful()) {
            shareActivity.groupId = shareResponse.getGroupId();
            boolean hasText = !StrUtils.isBlankString(shareActivity.pendingContent);
            // With pending text, finishing is left to sendAsync, so the broadcast and
            // finishWithSuccess below are skipped.
            if (hasText) {
                shareActivity.sendAsync();
                return;
            }
            // Light app shares also broadcast light_app_share_chat before the screen finishes.
            if (UrlBundleUtils.ShareContentType.LIGHT_APP.value().equals(shareActivity.type)) {
                Intent intent = new Intent("light_app_share_chat");
                shareActivity.activity.sendBroadcast(intent);
            }
            shareActivity.finishWithSuccess();
        } else {
            ToastUtils2.showToast("分享失败");
        }
    }
}
