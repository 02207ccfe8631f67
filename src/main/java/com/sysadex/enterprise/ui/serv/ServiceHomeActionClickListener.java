/*
 * Click handler that forwards every tap to the fragment's showPeriodMenu, so all period menu
 * building stays in the fragment.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ServiceHomeActionClickListener implements View.OnClickListener {

	private final ServiceHomeFragment serviceHomeFragment;

	ServiceHomeActionClickListener(ServiceHomeFragment serviceHomeFragment) {
		this.serviceHomeFragment = serviceHomeFragment;
	}

	@Override
	public void onClick(View view) {
		serviceHomeFragment.showPeriodMenu();
	}
}
