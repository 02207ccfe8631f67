/*
 * Click handler that, on any tap of the view it is attached to, switches the fragment to its
 * service mall view.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	private final ServiceHomeFragment serviceHomeFragment;

	RetryClickListener(ServiceHomeFragment serviceHomeFragment) {
		this.serviceHomeFragment = serviceHomeFragment;
	}

	@Override
	public void onClick(View view) {
		serviceHomeFragment.showServiceMall();
	}

}
