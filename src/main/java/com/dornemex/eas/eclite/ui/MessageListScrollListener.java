/*
 * Tracks the message list's scrolling for LoadOlderMessagesCallback. On each scroll it records the
 * visible count in endItem and the first visible row in pageIndex. When scrolling goes idle with
 * hasMore set, it starts that callback through TaskRunner.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

import com.melvenix.android.network.TaskRunner;

class MessageListScrollListener implements AbsListView.OnScrollListener {
	final ChatMsgTodoActivity activity;
	int endItem;

	MessageListScrollListener(ChatMsgTodoActivity activity) {
		this.activity = activity;
		endItem = 0;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

		// hasMore is only ever set here, never cleared, so after the end is reached once, every
		// idle state starts a load.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			activity.hasMore = true;
		}

		endItem = visibleItemCount;
		activity.pageIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, int scrollState) {

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.hasMore) {
			TaskRunner.sendForResult(null,
					new LoadOlderMessagesCallback(this, view));
		}
	}

}
