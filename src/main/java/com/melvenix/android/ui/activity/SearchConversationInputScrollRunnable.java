/*
 * Delayed task that selects the list position equal to the number of found messages, moving the
 * list to its end.
 */
package com.melvenix.android.ui.activity;

class SearchConversationInputScrollRunnable implements Runnable {
    final SearchConversationInputSearchCallback callback;

    SearchConversationInputScrollRunnable(SearchConversationInputSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 滚到最后消息进行定位。
        callback.activity.mListView.setSelection(callback.activity.messages.size());
    }
}
