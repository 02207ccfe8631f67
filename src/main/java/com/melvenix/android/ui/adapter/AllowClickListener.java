/*
 * Click handler for an invite row's accept button: on click it asks the adapter to send an "allow"
 * decision for the invite at its stored position.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class AllowClickListener implements View.OnClickListener {
	final OutsideFriendsAdapter adapter;
	/**
	 * Row index captured when the row was bound, read against the adapter's current invite list at
	 * click time.
	 */
	final int position;
	AllowClickListener(final OutsideFriendsAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.processInvite("allow", adapter.invites.get(position).invited, position);
	}
}
