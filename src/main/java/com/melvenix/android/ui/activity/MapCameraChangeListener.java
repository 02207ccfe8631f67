/*
 * Tracks the map centre while the camera moves and searches nearby places only once the move
 * settles.
 */
package com.melvenix.android.ui.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

class MapCameraChangeListener implements AMap.OnCameraChangeListener{

    final MobileSetCheckPointMapActivity mapActivity;

    MapCameraChangeListener(MobileSetCheckPointMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The coordinates update on every camera change, but no search runs until
        // onCameraChangeFinish, so a single drag causes one search.
        mapActivity.mLat = cameraPosition.target.latitude;
        mapActivity.mLon = cameraPosition.target.longitude;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        mapActivity.searchPoi();
    }

}
