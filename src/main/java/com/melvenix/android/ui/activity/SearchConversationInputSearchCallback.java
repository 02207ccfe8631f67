/*
 * Searches cached messages of the activity's group for the text in the search field, then updates
 * the screen. onRun stores the query result in the activity's messages field, and onSuccess reads
 * that same field to fill the adapter or show the empty view. Errors are ignored.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;

class SearchConversationInputSearchCallback extends TaskRunner.Callback<Object> {
    final SearchConversationInputActivity activity;

    SearchConversationInputSearchCallback(SearchConversationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun(Object param) throws AbsException {
        final String query = activity.searchEdit.getText().toString();
        activity.messages = Cache.queryMsgByContentKey(query, activity.groupId);
    }

    @Override
    public void onSuccess(Object param) {
        // The background change happens only on the first completed search. Setting hasSearched
        // also stops the touch listener from finishing the screen.
        if (!activity.hasSearched) {
            activity.chatLayout.setBackgroundResource(R.color.common_all_bg);
            activity.hasSearched = true;
        }
        activity.updateFooterState();
        // searchContentView is made visible up front, then hidden again below when nothing
        // matched.
        if (activity.searchContentView.getVisibility() != View.VISIBLE) {
            activity.searchContentView.setVisibility(View.VISIBLE);
        }
        if (activity.adapter != null) {
            if (activity.messages != null && !activity.messages.isEmpty()) {
                activity.adapter.replaceMessages(activity.messages);
                // The scroll is posted 250 ms after replaceMessages, so it runs against the new
                // item count rather than the old one.
                activity.mHandler.postDelayed(new SearchConversationInputScrollRunnable(this), 250);
                activity.searchContentView.setText("搜索：" + "\"" + activity.searchEdit.getText().toString() + "\"");
                activity.emptyView.setVisibility(View.GONE);
                activity.searchContentView.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboard(activity);
            }
            else {
                activity.adapter.clearMessages();
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.searchContentView.setVisibility(View.GONE);
            }
            // The field is cleared after every completed search while an adapter exists, whether
            // or not anything matched.
            activity.searchEdit.setText("");
        }
    }

    @Override
    public void onError(Object param, AbsException exception) {
    }
}
