/*
 * Receives a location fix for the service-detail web page. A successful fix is stored on the
 * activity and pushed to the page through syncLocationToWeb.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.common.net.location.LocationListener;
import com.sysadex.enterprise.common.net.location.LocationResult;

class ServiceLocationCallback implements LocationListener.LocationCallback {
    final ServiceDetailWebActivity.AndroidInterface androidInterface;

    ServiceLocationCallback(ServiceDetailWebActivity.AndroidInterface androidInterface) {
        this.androidInterface = androidInterface;
    }

    @Override
    public void onLocation(LocationResult location) {
        Logger.error("jdoe location loc re", location.getAddrStr());
        // A failed fix leaves the previous locationInfo in place and sends nothing to the page.
        if (location.getResult()) {
            this.androidInterface.activity.locationInfo = location;
            this.androidInterface.activity.syncLocationToWeb();
        }

        // The client is stopped after the first callback, whether or not it succeeded.
        this.androidInterface.activity.locationClient.stop();
    }
};
