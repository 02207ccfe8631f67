/*
 * Loads the group's cached messages of the activity's message types in the background and finds
 * the index of scrolledMsgId among them. It then fills the list and selects that index, or the
 * last item when there is no match. An empty result shows a no-images or no-files text chosen by
 * msgMode.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;

class SearchConversationLoadCallback extends TaskRunner.Callback<Object> {
    final SearchConversationActivity activity;
    /**
     * -1 means the target message was not found; onRun sets it only on a match.
     */
    int scrollPosition = -1;

    SearchConversationLoadCallback(SearchConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun(Object param) throws AbsException {
        activity.messages = Cache.loadMsgFromCacheByMsgType(activity.msgTypes, activity.groupId);
        if (activity.messages == null || activity.messages.isEmpty()) {
            return;
        }
        if (activity.messages != null && activity.messages.size() > 0) {
            for (int i = 0, count = activity.messages.size(); i < count; i++) {
                // The first message whose msgId equals scrolledMsgId wins. For example, a match at
                // index 3 of 10 messages gives scrollPosition 3.
                if (activity.messages.get(i).msgId.equals(activity.scrolledMsgId)) {
                    scrollPosition = i;
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(Object param) {
        activity.updateFooterState();
        if (activity.adapter != null) {
            if (activity.messages != null && !activity.messages.isEmpty()) {
                activity.adapter.replaceMessages(activity.messages);
                if (scrollPosition >= 0) {
                    activity.mListView.setSelection(scrollPosition);
                }
                else {
                    // Without a match, the selection goes to the adapter's last item, count minus
                    // one, for example 9 for 10 messages.
                    activity.mListView.setSelection(activity.adapter.getCount() - 1);
                }
                activity.mListView.clearFocus();
            }
            else {
                // Only msgMode 1 and 2 set a text; other values leave searchContentView unchanged.
                if (activity.msgMode == 1) {
                    activity.searchContentView.setText("本会话暂无图片噢");
                }
                else if (activity.msgMode == 2) {
                    activity.searchContentView.setText("本会话暂无文件噢");
                }
                activity.adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onError(Object param, AbsException exception) {
    }
}
