/*
 * Hides the unread counter and jumps to the last message row. For example, a count of 25 with a
 * history offset of 3 selects position 21.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ScrollToBottomClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unreadTextView.setVisibility(View.GONE);
        activity.messageList.setSelection(activity.messageAdapter.getCount() - activity.messageAdapter.getHistoryOffset() - 1);
    }
}
