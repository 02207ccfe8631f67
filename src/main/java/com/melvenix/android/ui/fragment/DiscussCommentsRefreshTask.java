/*
 * onRun parses "taskComments" and rebuilds the fragment's messages. If the message count changed,
 * it stores in pendingFlag whether the list was at the bottom beforehand. onSuccess reads that
 * flag: true finishes the refresh, otherwise a delayed refresh is scheduled. Both paths then
 * update the comment count.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.Comment;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONObject;

class DiscussCommentsRefreshTask
extends TaskRunner.Callback<DiscussTaskFragment.Holder> {
	
	final DiscussCommentsRefreshCallback refreshCallback;

	DiscussCommentsRefreshTask(DiscussCommentsRefreshCallback callback) {
		refreshCallback = callback;
	}

	@Override
	public void onSuccess(DiscussTaskFragment.Holder holder) {
		if (holder.pendingFlag) {
			// finishRefresh receives the inverse of the callback's isRefresh.
			refreshCallback.discussFragment.messageList.finishRefresh(!refreshCallback.isRefresh);
		} else {
			refreshCallback.discussFragment.messageList.scheduleDelayedRefresh(false, false);
		}
		refreshCallback.discussFragment.updateCommentCount();
	}

	@Override
	public void onError(DiscussTaskFragment.Holder holder, AbsException error) {
		refreshCallback.discussFragment.messageList.scheduleDelayedRefresh(false, false);
	}

	@Override
	public void onRun(DiscussTaskFragment.Holder holder) throws AbsException {
		try {
			List<Comment> cmts = Comment.constructComments(((JSONObject)holder.obj).optJSONArray("taskComments"));
			if (cmts != null && cmts.size() > 0) {
				int originMessageCount = refreshCallback.discussFragment.messageMap.size();
				// Read before rebuildMessages, so it reflects the list as it was before the new
				// comments.
				boolean overScroll = refreshCallback.discussFragment.messageList.isAtBottom();
				refreshCallback.discussFragment.rebuildMessages(cmts, null, true);
				// Example: 10 messages before and 12 after, with the list at the bottom, sets
				// pendingFlag true. An unchanged count leaves the flag as the callback created it.
				if (originMessageCount != refreshCallback.discussFragment.messageMap.size()) {
					holder.pendingFlag = overScroll;
				}
			}
		} catch (WeiboException e) {
			throw e;
		}
	}
}
