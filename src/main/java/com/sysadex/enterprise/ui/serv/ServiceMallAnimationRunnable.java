package com.sysadex.enterprise.ui.serv;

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
		// Needs at least four entries in itemXList, itemYList and itemViews; index 3 is the fourth
		// item.
		serviceMallExFragment.animateItem(serviceMallExFragment.originX, serviceMallExFragment.itemXList.get(3), serviceMallExFragment.originY, serviceMallExFragment.itemYList.get(3),
				serviceMallExFragment.itemViews.get(3), 0, serviceMallExFragment.animDuration);
	}

}
