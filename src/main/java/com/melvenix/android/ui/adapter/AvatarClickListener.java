/*
 * Forwards an avatar click to the adapter's listener with the Session stored as the photo view's
 * tag, and does nothing while no listener is set.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.Session;

class AvatarClickListener implements View.OnClickListener {

	final SessionMessageAdapter owner;

	AvatarClickListener(SessionMessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			Session message = (Session) view
					.getTag();
			owner.listener.onAvatarClick(view, message);
		}
	}
}
