package com.dornemex.eas.eclite.ui;

import android.os.Message;
import android.widget.AbsListView;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.List;

class LoadOlderMessagesCallback extends TaskRunner.Callback<Object> {
	final MessageListScrollListener listener;
	final AbsListView view;

	LoadOlderMessagesCallback(MessageListScrollListener listener,
			AbsListView view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onSuccess(Object data) {
		// Cache path: a page of 1 to 20 items is read again and appended, the first row's ids
		// kept, and loadedCount advanced by 20.
		if (listener.activity.loadedCount >= 0
				&& !listener.activity.isRefreshing
				&& listener.activity.pubList != null
				&& !listener.activity.isScrolling) {
			// An empty page adds nothing. The query asks for 20 rows, so a page larger than 20 is
			// not expected here.
			if (listener.activity.pubList.size() > 0
					&& listener.activity.pubList.size() <= 20) {
				List<MessageItem> pendingMsgList = Cache.loadTodoMessages(listener.activity.groupId,
						listener.activity.loadedCount + ","
								+ 20);
				// The first row's sender, id and send time become the anchor that onRun passes to
				// updateGroupSetting once the cache runs dry.
				listener.activity.userId = listener.activity.pubList.get(0).fromUserId;
				listener.activity.msgId = listener.activity.pubList.get(0).msgId;
				listener.activity.pubId = listener.activity.pubList.get(0).sendTime;
				listener.activity.messageAdapter
						.appendMessages(pendingMsgList);
				listener.activity.loadedCount += 20;
			}
		} else if (listener.activity.isRefreshing
				&& listener.activity.pendingRequest != null) {
			List<MessageItem> pendingMsgList = listener.activity.pendingRequest
					.getMessages();
			// If pendingRequest holds no messages, isRefreshing stays true, so later successes
			// skip the cache branch until a non-empty result arrives.
			if (pendingMsgList.size() > 0) {
				listener.activity.userId = pendingMsgList.get(0).fromUserId;
				listener.activity.msgId = pendingMsgList.get(0).msgId;
				listener.activity.messageAdapter.appendMessages(pendingMsgList);
				// pageIndex is the first visible row recorded by MessageListScrollListener, so the
				// view returns to where the user was looking.
				listener.activity.listView.setSelection(listener.activity.pageIndex);
				listener.activity.messageAdapter.notifyDataSetChanged();
				listener.activity.loadedCount += 20;
				listener.activity.isRefreshing = false;
			}
		}
		// Every success ends with the footer at TheEnd, whichever branch ran or if neither did.
		listener.activity.footerHelper
				.setState(LoadingFooter.FooterState.TheEnd);
	}

	@Override
	public void onError(Object receipt, AbsException error) {
		// Idle lets the next onRun pass its footer check and try again.
		listener.activity.footerHelper.setState(LoadingFooter.FooterState.Idle);
	}

	@Override
	public void onRun(Object receipt) throws AbsException {
		if (listener.activity.footerHelper.getState() != LoadingFooter.FooterState.Loading) {
			// endItem is the last visibleItemCount. For example, first visible 30 plus 10 visible
			// reaches a count of 40 and qualifies.
			if (view.getFirstVisiblePosition() + listener.endItem >= view
					.getCount()
					&& listener.activity.isFirstLoad
					&& listener.activity.footerHelper.getState() != LoadingFooter.FooterState.Loading) {
				Message msg = listener.activity.handler.obtainMessage();
				msg.what = 110;
				listener.activity.handler.sendMessage(msg);
				listener.activity.isScrolling = false;
				// The limit is "offset,count", e.g. loadedCount 40 gives "40,20".
				listener.activity.pubList = Cache.loadTodoMessages(listener.activity.groupId,
						listener.activity.loadedCount + ","
								+ 20);
				// An empty cache page switches to the server: updateGroupSetting is called with
				// the anchor userId, msgId and pubId and a count of 20. isRefreshing then sends
				// the next onSuccess down the server branch.
				if (listener.activity.pubList.size() == 0) {
					listener.activity.isNetworkOk = false;
					RemoteSyncManager.getInstance().updateGroupSetting(listener.activity.groupId,
							listener.activity.userId, listener.activity.msgId, "old", 20,
							listener.activity.pubId, listener.activity.group);
					listener.activity.isRefreshing = true;
				}
			} else {
				// isScrolling blocks the cache branch in onSuccess until a later run reaches the
				// end again and clears it.
				listener.activity.isScrolling = true;
			}
		}
	}
}
