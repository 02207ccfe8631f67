/*
 * Runnable that, when run, has the activity owned by the given web interface sync its location to
 * the web page.
 */
package com.sysadex.enterprise.ui.serv.activity;

class AndroidInterfaceRunnable implements Runnable {

	final ServiceDetailWebActivity.AndroidInterface androidInterface;

	AndroidInterfaceRunnable(ServiceDetailWebActivity.AndroidInterface androidInterface) {
		this.androidInterface = androidInterface;
	}

	@Override
	public void run() {
		androidInterface.activity.syncLocationToWeb();
	}
}
