/*
 * When the first bottom-list item is picked, removes the message from the fragment's messageMap by
 * its mId, updates the comment count and notifies the adapter that its data changed.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.domain.Session;

class DiscussDeleteActionListener
implements BottomListDialog.IndexSelectListener {
	
	final DiscussTaskFragment discussFragment;
	
	final Session chatMessage;

	DiscussDeleteActionListener(DiscussTaskFragment fragment, Session msg) {
		discussFragment = fragment;
		chatMessage = msg;
	}

	@Override
	public void onIndexPicked(int which) {
		if (which == 0) {
			discussFragment.messageMap.remove(chatMessage.mId);
			discussFragment.updateCommentCount();
			discussFragment.messageList.messageAdapter.notifyDataSetChanged();
		}
	}
}
