/*
 * Moves the check point to a tapped map spot.
 */
package com.melvenix.android.ui.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;

class MapClickListener implements AMap.OnMapClickListener {

    final MobileSetCheckPointMapActivity mapActivity;

    MapClickListener(MobileSetCheckPointMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The coordinates are stored first, then the camera is centred on the tap and a place
        // search runs for the new spot.
        mapActivity.mLat = latLng.latitude;
        mapActivity.mLon = latLng.longitude;
        mapActivity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        mapActivity.searchPoi();
    }

}
