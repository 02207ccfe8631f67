/*
 * Forwards a click to the listener's onErrorClick, taking the Session from the tag under key
 * session_message_tag_key rather than the plain tag. Nothing happens without a listener.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.sysadex.enterprise.R;
import com.melvenix.android.domain.Session;

class ErrorClickListener implements View.OnClickListener {

	final SessionMessageAdapter owner;

	ErrorClickListener(SessionMessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			Session message = (Session) view
					.getTag(R.id.session_message_tag_key);
			owner.listener.onErrorClick(view, message);
		}
	}
}
