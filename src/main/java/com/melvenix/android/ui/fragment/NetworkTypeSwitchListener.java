/*
 * Reacts to NetworkTypesView events by setting NetworkAllFragment's networkFilter to one of four
 * type strings, rebuilding and redrawing the list, and setting the matching title. All four type
 * callbacks follow the same order: filter, reloadNetworks, refreshAdapter, title.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.ui.view.NetworkTypesView;
import com.sysadex.enterprise.R;

class NetworkTypeSwitchListener implements
		NetworkTypesView.NetworkTypeListener {
	final NetworkAllFragment networkFragment;

	NetworkTypeSwitchListener(NetworkAllFragment networkFragment) {
		this.networkFragment = networkFragment;
	}

	@Override
	public void onAnimationStart() {
		// Animation start only toggles the background overlay: a visible overlay becomes gone, and
		// any other state becomes visible.
		if (networkFragment.networkTypesBg.getVisibility() != View.VISIBLE) {
			networkFragment.networkTypesBg.setVisibility(View.VISIBLE);
		} else {
			networkFragment.networkTypesBg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationEnd() {
		// Animation end selects the COMMUNITY filter; the filter is set before reloadNetworks and
		// refreshAdapter run.
		networkFragment.networkFilter = "COMMUNITY";
		networkFragment.reloadNetworks();
		networkFragment.refreshAdapter();
		networkFragment.getTitleBar()
				.setTopTitle(R.string.menu_left_community);
	}

	@Override
	public void onDismiss() {
		networkFragment.networkFilter = "TEAM";
		networkFragment.reloadNetworks();
		networkFragment.refreshAdapter();
		networkFragment.getTitleBar().setTopTitle(R.string.menu_left_team);
	}

	@Override
	public void onReset() {
		networkFragment.networkFilter = "ALL";
		networkFragment.reloadNetworks();
		networkFragment.refreshAdapter();
		networkFragment.getTitleBar().setTopTitle(R.string.menu_left_my_team);
	}

	@Override
	public void onTypeChanged() {
		networkFragment.networkFilter = "COMPANY";
		networkFragment.reloadNetworks();
		networkFragment.refreshAdapter();
		networkFragment.getTitleBar().setTopTitle(R.string.menu_left_company);
		
	}
}
