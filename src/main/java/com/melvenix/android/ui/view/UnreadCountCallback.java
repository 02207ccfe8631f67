/*
 * Receives the unread-count result for a SearchLayoutController. A successful response updates the
 * file badge with the count, even when it is zero. When the count is positive and showOnUnread was
 * set at construction, it also posts ShowMentionRunnable 400 ms later. A failed response changes
 * nothing.
 */
package com.melvenix.android.ui.view;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.request.UnreadCountResponse2;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class UnreadCountCallback extends TaskCallback {
    final SearchLayoutController owner;
    /**
     * <p>true if the mention should be shown when there are unread items.
     *  
     */
    final boolean showOnUnread;
    
    UnreadCountCallback(SearchLayoutController _owner, boolean showUnread) {
        owner = _owner;
        showOnUnread = showUnread;
    }

    public void handleResult(ApiResponse result) {
        if (result.isSuccessful()) {
            // Successful responses are assumed to be UnreadCountResponse2; any other type throws
            // ClassCastException here.
            UnreadCountResponse2 countResponse = (UnreadCountResponse2) result;
            int unreadCount = countResponse.unreadCount;
            
            if (unreadCount > 0) {
                if (showOnUnread) {
                    owner.mHandler.postDelayed(new ShowMentionRunnable(this), 400);
                }
            }
            
            owner.updateFileBadge(unreadCount);
        }
    }

    @Override
    public void onResult(Object result) {
        // A null result fails at isSuccessful in handleResult.
        handleResult((ApiResponse) result);
    }
}
