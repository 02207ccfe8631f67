/*
 * Background step for DiscussCommentsMoreCallback. onRun parses the "taskComments" array and
 * merges the comments into the fragment's messages. onSuccess then schedules a list refresh and
 * updates the comment count.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.Comment;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONObject;

class DiscussCommentsMoreTask
extends TaskRunner.Callback<DiscussTaskFragment.Holder> {
	
	final DiscussCommentsMoreCallback moreCallback;

	DiscussCommentsMoreTask(DiscussCommentsMoreCallback callback) {
		moreCallback = callback;
	}

	@Override
	public void onSuccess(DiscussTaskFragment.Holder holder) {
		// isRefresh picks the refresh flags: true gives (true, false), false gives (false, true).
		if (moreCallback.isRefresh) {
			moreCallback.discussFragment.messageList.scheduleDelayedRefresh(true, false);
		} else {
			moreCallback.discussFragment.messageList.scheduleDelayedRefresh(false, true);
		}
		moreCallback.discussFragment.updateCommentCount();
	}

	@Override
	public void onError(DiscussTaskFragment.Holder holder, AbsException error) {
	}

	@Override
	public void onRun(DiscussTaskFragment.Holder holder) throws AbsException {
		try {
			List<Comment> commentList = Comment.constructComments(((JSONObject) holder.obj).optJSONArray("taskComments"));
			if (commentList.size() > 0) {
				moreCallback.discussFragment.rebuildMessages(commentList, null, false);
			}
			// Loading more stays enabled only when exactly 20 comments arrived. For example, 20
			// keeps it on, while 7 or 0 turns it off.
			moreCallback.discussFragment.messageList.setLoadEnabled(commentList.size() == 20);
		} catch (WeiboException e) {
			throw e;
		}
	}
}
