/*
 * Handles the chat info button. Public-account groups, and people whose hasOpened has bit 2 set,
 * get the public info page; everyone else gets the chat settings screen.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

class ChatInfoClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatInfoClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.group != null && activity.group.isPublicAccount()) {
            activity.openPublicInfo(activity.personDetail);
            return;
        }
        // A negative hasOpened never qualifies. For example, 4 (binary 100) has bit 2 set, while 3
        // (binary 011) does not.
        boolean mr = activity.personDetail != null && activity.personDetail.hasOpened >= 0 && (activity.personDetail.hasOpened >> 2 & 1) == 1;
        if (mr) {
            activity.openPublicInfo(activity.personDetail);
        } else {
            // A blank groupId is passed on as an empty string.
            activity.openChatSetting(StrUtils.isBlankString(activity.groupId) ? "" : activity.groupId, activity.userId, false);
        }
    }
}
