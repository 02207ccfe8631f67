/*
 * Loads older chat history from the cache, 20 messages at a time, when the list comes to rest near
 * its top. After every idle scroll it also schedules the activity's bus task, and it re-posts the
 * scroll runnable while the share menu popup is showing.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.List;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    HistoryScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This work runs only after scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // pendingCount counts the messages already loaded and is used as the cache offset.
            // Once it is set to -1 this check fails, so loading stops.
            if (view.getFirstVisiblePosition() < 2 && activity.pendingCount > 0) {
                // Offset and page size are passed as one comma-separated string; with 20 messages
                // loaded this is "20,20".
                String extra = activity.pendingCount + ",20";
                List<MessageItem> history = Cache.loadMsgFromCache(activity.groupId, extra);
                int last = activity.messageAdapter.prependMessages(history);
                // An empty page marks the history as exhausted. Otherwise the returned count is
                // added to the offset and used as the selected row; for example, 20 prepended rows
                // select position 20.
                if (last == 0) {
                    activity.pendingCount = -1;
                } else {
                    activity.pendingCount += last;
                    activity.messageList.setSelection(last);
                }
            }
            activity.scheduleBusTask(500L);
            if (activity.shareMenuPopup != null && activity.shareMenuPopup.isShowing()
                    && activity.scrollRunnable != null) {
                activity.handler.postDelayed(activity.scrollRunnable, 2000L);
            }
        }
    }
}
