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
	public void onSuccess(int statusCode, TaskCommentPacket paramTaskCommentPacket) {
		// A success without a comment marks the draft as failed.
		if (paramTaskCommentPacket.comment != null) {
			discussFragment.onMessageSent((Draft) paramTaskCommentPacket.mTag, paramTaskCommentPacket.comment);
		} else {
			discussFragment.onMessageFailed((Draft) paramTaskCommentPacket.mTag);
		}
	}

	@Override
	public void onFail(int paramInt, TaskCommentPacket paramTaskCommentPacket, AbsException paramAbsException) {
		// mTag holds the Draft that was sent.
		discussFragment.onMessageFailed((Draft) paramTaskCommentPacket.mTag);
	}
}
