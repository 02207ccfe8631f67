/*
 * Click handler that opens the fragment's company menu on every tap; it triggers no data reload
 * itself.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ServiceHomeRefreshClickListener implements View.OnClickListener {

	private final ServiceHomeFragment serviceHomeFragment;

	ServiceHomeRefreshClickListener(ServiceHomeFragment serviceHomeFragment) {
		this.serviceHomeFragment = serviceHomeFragment;
	}

	@Override
	public void onClick(View view) {
		serviceHomeFragment.showCompanyMenu();
	}

}
