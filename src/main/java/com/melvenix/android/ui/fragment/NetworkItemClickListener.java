/*
 * Item click listener for the network list that passes the tapped position, unadjusted for any
 * header rows, straight to NetworkAllFragment.switchNetwork.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class NetworkItemClickListener implements AdapterView.OnItemClickListener {

	final NetworkAllFragment networkFragment;

	NetworkItemClickListener(NetworkAllFragment networkFragment) {
		this.networkFragment = networkFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		networkFragment.switchNetwork(i);
	}
}
