/*
 * On the first bottom-list option, sets a chat message's mMsgState to 1 and converts it to a
 * draft. It then passes the draft to the send path chosen from bits of mAttachmentType and
 * refreshes the message adapter.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;

class DiscussAttachmentActionListener
implements BottomListDialog.IndexSelectListener {
	
	final DiscussTaskFragment discussFragment;
	
	final com.melvenix.android.domain.Session chatMessage;

	DiscussAttachmentActionListener(DiscussTaskFragment fragment, com.melvenix.android.domain.Session msg) {
		discussFragment = fragment;
		chatMessage = msg;
	}

	@Override
	public void onIndexPicked(int which) {
		// Any other index is ignored.
		if (which == 0) {
			// A message with bit 2 or bit 32 set is left as it is.
			if (((chatMessage.mAttachmentType & 2) > 0) || ((chatMessage.mAttachmentType & 32) > 0)) {
				return;
			}
			// Bits are tested in the order 16, 8, 4. For example, type 24 (16 + 8) takes the JPEG
			// upload path because bit 16 is checked first.
			if ((chatMessage.mAttachmentType & 16) > 0) {
				chatMessage.mMsgState = 1;
				com.melvenix.android.domain.Draft draft = com.melvenix.android.domain.Draft.sessionConvertToDraft(chatMessage);
				discussFragment.uploadAttachments(draft, "image/jpeg");
				discussFragment.messageList.messageAdapter.refreshData();
			} else if ((chatMessage.mAttachmentType & 8) > 0) {
				chatMessage.mMsgState = 1;
				com.melvenix.android.domain.Draft draft = com.melvenix.android.domain.Draft.sessionConvertToDraft(chatMessage);
				discussFragment.sendVideo(draft);
				discussFragment.messageList.messageAdapter.refreshData();
			} else if ((chatMessage.mAttachmentType & 4) > 0) {
				return;
			} else {
				chatMessage.mMsgState = 1;
				com.melvenix.android.domain.Draft draft = com.melvenix.android.domain.Draft.sessionConvertToDraft(chatMessage);
				discussFragment.sendText(draft);
				discussFragment.messageList.messageAdapter.refreshData();
			}
		}
	}
}
