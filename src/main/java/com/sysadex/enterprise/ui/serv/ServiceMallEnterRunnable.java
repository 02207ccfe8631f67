package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ServiceMallEnterRunnable implements Runnable {

	private final ServiceMallExFragment serviceMallExFragment;

	ServiceMallEnterRunnable(ServiceMallExFragment serviceMallExFragment) {
		this.serviceMallExFragment = serviceMallExFragment;
	}

	@Override
	public void run() {
		// Items 4 and 5 leave the shared closed spot for their open positions and become visible.
		for (int i = 4; i <= 5; i++) {
			serviceMallExFragment.moveItem(serviceMallExFragment.itemTop, serviceMallExFragment.itemYs.get(i), serviceMallExFragment.itemLeft, serviceMallExFragment.itemXs.get(i),
					serviceMallExFragment.itemLayouts.get(i), View.VISIBLE, serviceMallExFragment.itemAnimDuration);
		}
	}

}
