/*
 * Click handler that opens a chat through ActivityNavigator.openChatWithUser with
 * NewMsgActivity.publicId, which is read at click time.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class OpenPublicIdListener implements View.OnClickListener {
    final NewMsgActivity activity;

    OpenPublicIdListener(NewMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openChatWithUser(activity, activity.publicId);
    }
}
