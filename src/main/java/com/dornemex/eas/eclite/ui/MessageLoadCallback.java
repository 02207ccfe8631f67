/*
 * Callback for the chat's first message load. onRun reads the last update time and the newest 20
 * cached messages. onSuccess puts them in the adapter, records their count and scrolls to the
 * bottom. Both success and error end by calling loadMessageById with the activity's msgId.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.List;

class MessageLoadCallback extends TaskRunner.Callback<String> {
    final ChatActivity activity;
    /**
     * Set by onRun and read by onSuccess, so onSuccess relies on onRun having finished without
     * throwing.
     */
    List<MessageItem> loadedMessages = null;

    MessageLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // HistoryScrollListener uses this count as the offset for older pages.
        activity.pendingCount = loadedMessages.size();
        activity.messageAdapter.addMessages(loadedMessages, false, 0);
        activity.scrollListToBottom();
        activity.loadMessageById(activity.msgId);
    }

    @Override
    public void onError(String result, AbsException error) {
        activity.loadMessageById(activity.msgId);
    }

    @Override
    public void onRun(String param) throws AbsException {
        // A non-blank publicId makes the update time come from PublicGroupCacheItem instead of
        // Cache.
        if (StrUtils.isBlankString(activity.publicId)) {
            activity.lastUpdateTime = Cache.getUpdateLastUpdateTime(activity.groupId);
        } else {
            activity.lastUpdateTime = PublicGroupCacheItem.getUpdateLastUpdateTime(activity.groupId);
        }
        loadedMessages = Cache.loadMsgFromCache(activity.groupId, "20");
    }
}
