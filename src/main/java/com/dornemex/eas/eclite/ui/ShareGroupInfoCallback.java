/*
 * Handles the group info fetched before a share. It stores the group and its id on the activity,
 * then dispatches the share with the text given at construction.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.request.GroupInfoResponse2;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class ShareGroupInfoCallback extends TaskCallback {
    final DialogShareChoiceActivity shareActivity;
    final String text;

    ShareGroupInfoCallback(DialogShareChoiceActivity activity, String text) {
        super();
        shareActivity = activity;
        this.text = text;
    }

    @Override
    public void onResult(Object result) {
        handleGroupInfo((ApiResponse) result);
    }

    public void handleGroupInfo(ApiResponse response) {
        if (response.isSuccess()) {
            shareActivity.group = ((GroupInfoResponse2) response).getGroupInfo();
            shareActivity.groupId = shareActivity.group.groupId;
            // Passes false where ShareChoiceConfirmListener passes true, and this callback's text
            // in place of the theme.
            shareActivity.dispatchShare(false, text);
        } else {
            ToastUtils.showShort(shareActivity.activity, "分享失败");
        }
    }
}
