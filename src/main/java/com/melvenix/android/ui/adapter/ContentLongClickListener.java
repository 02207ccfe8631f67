/*
 * Forwards a long press on a message's content holder to the adapter's listener and returns its
 * answer, so the listener decides whether the press is consumed.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.domain.Session;

class ContentLongClickListener implements View.OnLongClickListener {

	final SessionMessageAdapter owner;

	ContentLongClickListener(SessionMessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		if (owner.listener != null) {
			ViewGroup viewGroup = (ViewGroup) view;
			if (viewGroup.getChildCount() > 0) {
				Session message = (Session) ((ViewGroup) view)
						.getTag();
				return owner.listener.onContentLongClick(view, message);
			}
		}
		// The long press stays unconsumed when there is no listener or the holder is empty.
		return false;
	}
}
