package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.List;

class BackClickListener implements android.view.View.OnClickListener {
    final ChatMsgTodoActivity activity;

    BackClickListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Back first closes an open filter, then clears an active title filter, and only then
        // leaves the screen.
        if (this.activity.filterLayout.getVisibility() == View.VISIBLE) {
            this.activity.hideFilter();
        } else if (!TextUtils.isEmpty(this.activity.selectedAppTitle)) {
            List<MessageItem> msgs = Cache.loadTodoMessages(this.activity.groupId, "20");

            // A null result keeps the current list, but the title filter is still cleared.
            if (msgs != null) {
                this.activity.loadedCount = msgs.size();
                this.activity.messageAdapter.setMessages(msgs);
            }
            this.activity.isFirstLoad = true;
            this.activity.selectedAppTitle = null;
        } else if (!this.activity.handleShareDeepLink()) {
            // The activity finishes only when handleShareDeepLink returns false.
            this.activity.finish();

        }
    }
}
