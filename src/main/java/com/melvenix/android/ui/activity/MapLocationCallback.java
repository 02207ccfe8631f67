/*
 * Receives the result of a location lookup for the check point map.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.location.Callback;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

class MapLocationCallback implements Callback {

    final MobileSetCheckPointMapActivity mapActivity;

    MapLocationCallback(MobileSetCheckPointMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onLoaded(LocationData location) {
        // The location is kept so that NearbyPoiCallback can fall back on its address when no
        // place is found.
        mapActivity.location = location;
        mapActivity.stopLocate();
        ProgressDialogHelper.getInstance().dismissDialog();
        // The coordinates are set before initMap and searchPoi are called.
        mapActivity.mLat = location.getLatitude();
        mapActivity.mLon = location.getLongitude();
        mapActivity.initMap();
        mapActivity.searchPoi();
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // On failure, the progress dialog is closed, locating stops and a fixed message is shown;
        // coordinates are left as they were.
        ProgressDialogHelper.getInstance().dismissDialog();
        mapActivity.stopLocate();
        ToastUtil.showToast(mapActivity, "定位失败");
    }

}
