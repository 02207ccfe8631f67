package com.sysadex.enterprise.ui.serv;

import android.view.View;

/**
 * 服务商城第4项的动画
 */
class ServiceMallAnimationRunnable implements Runnable {

	private final ServiceMallExFragment serviceMallExFragment;

	ServiceMallAnimationRunnable(ServiceMallExFragment serviceMallExFragment) {
		this.serviceMallExFragment = serviceMallExFragment;
	}

	@Override
	public void run() {
		// Items 2 and 3 leave the shared closed spot for their open positions and become visible.
		for (int i = 2; i <= 3; i++) {
			serviceMallExFragment.moveItem(serviceMallExFragment.itemTop, serviceMallExFragment.itemYs.get(i), serviceMallExFragment.itemLeft, serviceMallExFragment.itemXs.get(i),
					serviceMallExFragment.itemLayouts.get(i), View.VISIBLE, serviceMallExFragment.itemAnimDuration);
		}
	}

}
