/*
 * When the first bottom-list item is picked, passes the message's mText and the application
 * context to AppUtils.copyText. Other indexes do nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.util.AppUtils;

class DiscussCopyActionListener
implements BottomListDialog.IndexSelectListener {
	
	final DiscussTaskFragment discussFragment;
	final com.melvenix.android.domain.Session chatMessage;

	DiscussCopyActionListener(DiscussTaskFragment fragment, com.melvenix.android.domain.Session msg) {
		discussFragment = fragment;
		chatMessage = msg;
	}

	@Override
	public void onIndexPicked(int which) {
		if (which == 0) {
			AppUtils.copyText(discussFragment.getApplicationContext(), chatMessage.mText);
		}
	}
}
