/*
 * A TaskRunner callback for the latest-mention query. onRun stores
 * queryLastestMentionMsgItem(groupId, 1) in the activity's lastRecord. onSuccess then shows the
 * quick message popup for that record, and onError dismisses the suggestion popup. All state goes
 * through the parent listener's activity.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.SessionMentionBar;
import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.cache.MsgCacheItem;

class MentionQueryCallback extends TaskRunner.Callback<Object> {
    final ChatMentionRefreshListener parent;

    MentionQueryCallback(ChatMentionRefreshListener chatMentionRefreshListener) {
        this.parent = chatMentionRefreshListener;
    }

    @Override
    public void onSuccess(Object obj) {
        // A finishing activity gets no popup, since its window is being torn down.
        if (!AppUtils.isActivityFinishing(this.parent.activity)) {
            this.parent.activity.showQuickMessagePopup(this.parent.activity.lastRecord);
        }
    }

    @Override
    public void onError(Object obj, AbsException absException) {
        SessionMentionBar.dismiss(this.parent.activity.suggestionPopup);
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        this.parent.activity.lastRecord = MsgCacheItem.queryLastestMentionMsgItem(this.parent.activity.groupId, 1);
    }
}
