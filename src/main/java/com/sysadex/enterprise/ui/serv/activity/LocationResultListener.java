/*
 * Location callback for the web detail screen. It logs the address and stores the result on the
 * activity only when getResult is true. It stops the location client after the first result,
 * whether or not that result succeeded.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.common.net.location.LocationListener;
import com.sysadex.enterprise.common.net.location.LocationResult;

class LocationResultListener implements LocationListener.LocationCallback {

	final ServiceDetailWebActivity activity;

	LocationResultListener(ServiceDetailWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocation(LocationResult locationResult) {
		Logger.error("jdoe location loc", locationResult.getAddrStr());
		if (locationResult.getResult()) {
			activity.locationInfo = locationResult;
		}
		activity.locationClient.stop();
	}
}
