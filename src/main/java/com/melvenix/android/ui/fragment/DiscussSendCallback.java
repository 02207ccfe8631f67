/*
 * Routes a comment send result back to the fragment. The draft travels as packet.mTag and goes to
 * onMessageSent along with the returned comment, or to onMessageFailed.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.Draft;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.TaskCommentPacket;

class DiscussSendCallback
implements NetworkCallback<TaskCommentPacket> {
	
	final DiscussTaskFragment discussFragment;

	DiscussSendCallback(DiscussTaskFragment fragment) {
		discussFragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, TaskCommentPacket packet) {
		// A success without a comment marks the draft as failed.
		if (packet.comment != null) {
			discussFragment.onMessageSent((Draft) packet.mTag, packet.comment);
		} else {
			discussFragment.onMessageFailed((Draft) packet.mTag);
		}
	}

	@Override
	public void onFail(int statusCode, TaskCommentPacket packet, AbsException exception) {
		// A network failure and an empty success both end in onMessageFailed for the same draft.
		discussFragment.onMessageFailed((Draft) packet.mTag);
	}
}
