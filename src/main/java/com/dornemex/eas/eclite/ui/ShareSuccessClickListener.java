/*
 * Handles the continue action on the share success screen, always broadcasting light_app_share
 * first. For light app shares it opens the chat that was shared to, using the first known target
 * among group, groupId and userId. For any other share type it opens the home screen and finishes.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.UrlBundleUtils;

class ShareSuccessClickListener implements View.OnClickListener {
    final DialogShareSuccessActivity shareSuccessActivity;
    final String shareType;

    ShareSuccessClickListener(DialogShareSuccessActivity activity, String shareType) {
        shareSuccessActivity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("light_app_share");
        shareSuccessActivity.activity.sendBroadcast(intent);
        if (UrlBundleUtils.ShareContentType.LIGHT_APP.value().equals(shareType)) {
            if (shareSuccessActivity.group != null) {
                // This branch does not call finish here, unlike the two branches below.
                shareSuccessActivity.openChat(shareSuccessActivity.group);
            } else if (shareSuccessActivity.groupId != null) {
                ActivityNavigator.openChatWithMsg(shareSuccessActivity, shareSuccessActivity.groupId, null);
                shareSuccessActivity.finish();
            } else if (shareSuccessActivity.userId != null) {
                Intent chatIntent = new Intent();
                chatIntent.putExtra("userId", shareSuccessActivity.userId);
                chatIntent.setClass(shareSuccessActivity, ChatActivity.class);
                shareSuccessActivity.startActivity(chatIntent);
                shareSuccessActivity.finish();
            } else {
                // With no target known, the screen just closes.
                shareSuccessActivity.finish();
            }
        } else {
            ActivityNavigator.startActivityAndFinish(shareSuccessActivity, HomeMainFragmentActivity.class);
        }
    }
}
