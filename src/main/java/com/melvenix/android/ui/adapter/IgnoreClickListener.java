/*
 * Click handler for an invite row's ignore button: on click it asks the adapter to send an
 * "ignore" decision for the invite at its stored position.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener {
	final OutsideFriendsAdapter adapter;
	/**
	 * Row index captured at bind time and looked up in the adapter's invite list when clicked.
	 */
	final int position;
	IgnoreClickListener(final OutsideFriendsAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.processInvite("ignore", adapter.invites.get(position).invited, position);
	}
}
