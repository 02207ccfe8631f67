/*
 * Handles actions on a chat message. The primary action loads the message by id in the chat
 * activity. The secondary action writes notify status 1 for the message through MsgCacheItem in a
 * thread, then schedules the activity's bus task after 500 ms.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.view.ItemActionCallback;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.MessageItem;

class ChatMessageActionListener implements ItemActionCallback {
    final ChatActivity activity;

    ChatMessageActionListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onPrimaryAction(MessageItem messageItem) {
        // Only a non-null item is loaded.
        if (messageItem != null) {
            this.activity.loadMessageById(messageItem.msgId);
        }
    }

    @Override
    public void onSecondaryAction(MessageItem messageItem) {
        MsgCacheItem.updateNotifyStatusInThread(messageItem.msgId, 1);
        this.activity.scheduleBusTask(500L);
    }
}
