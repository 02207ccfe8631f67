/*
 * Forwards a click on a message's content holder to the adapter's listener with the Session from
 * the holder's tag, dropping it when no listener is set or the holder has no children.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.domain.Session;

class ContentClickListener implements View.OnClickListener {

	final SessionMessageAdapter owner;

	ContentClickListener(SessionMessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			ViewGroup viewGroup = (ViewGroup) view;
			if (viewGroup.getChildCount() > 0) {
				Session message = (Session) ((ViewGroup) view)
						.getTag();
				owner.listener.onContentClick(view, message);
			}
		}
	}
}
