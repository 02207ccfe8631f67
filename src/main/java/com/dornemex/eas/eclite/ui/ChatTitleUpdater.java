/*
 * Refreshes the chat title bar from the activity's group. It copies the group name into title and,
 * for group type 2, appends a member count. It then updates the title bar and voice tip, and tells
 * the syncer when the group is disabled.
 */
package com.dornemex.eas.eclite.ui;

class ChatTitleUpdater implements Runnable {
    final ChatActivity activity;

    ChatTitleUpdater(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run() {
        if (this.activity.group != null) {
            this.activity.title = this.activity.group.groupName;
        }
        if (this.activity.group == null || this.activity.group.groupType != 2) {
            this.activity.getTitleBar().setTopTitle(this.activity.title);
        } else {
            // The count adds one to paticipantIds.size(); for example, 3 ids show "title(4人)".
            this.activity.getTitleBar().setTopTitle(this.activity.title + "(" + (this.activity.group.paticipantIds.size() + 1) + "人)");
        }
        this.activity.updateTitleBar(this.activity.group);
        this.activity.refreshVoiceTip();
        if (this.activity.group != null && !this.activity.group.isEnable()) {
            this.activity.syncer.onGroupDisabled();
        }
    }
}
