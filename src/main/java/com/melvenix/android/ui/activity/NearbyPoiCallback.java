/*
 * Turns a nearby place search response into the check point shown on the map. A successful
 * response replaces the place list with its first entry. The first listed place then sets the
 * shown name and address and the check point's name, coordinates and address. If the list is
 * empty, the located address is used instead, at the current map coordinates. A failed request
 * only shows a toast.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class NearbyPoiCallback implements NetworkCallback<JsonRequest> {

    final MobileSetCheckPointMapActivity mapActivity;

    NearbyPoiCallback(MobileSetCheckPointMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest request) {
        // Nothing is updated once the activity is finishing.
        if (!AppUtils.isActivityFinishing(mapActivity)) {
            JSONObject jsonResult = request.jsonObject;
            // When the response lacks a true success flag, the old list is not cleared, so the
            // checks below reuse the place from the previous search.
            if (jsonResult != null && jsonResult.optBoolean("success")) {
                JSONArray poilistArr = jsonResult.optJSONArray("data");
                if (!(mapActivity.poiItems == null || mapActivity.poiItems.isEmpty())) {
                    mapActivity.poiItems.clear();
                }
                // Only the first entry of data is used. For example, an entry with title "A",
                // address "B" and location lat 30.1, lng 120.2 gives a place named "A" with
                // snippet "B" at 30.1, 120.2.
                if (poilistArr != null && poilistArr != null && poilistArr.length() > 0) {
                    String poination = poilistArr.optJSONObject(0).optString("title");
                    String address = poilistArr.optJSONObject(0).optString("address");
                    JSONObject latlngData = poilistArr.optJSONObject(0).optJSONObject("location");
                    double lat = latlngData.optDouble("lat");
                    double lng = latlngData.optDouble("lng");
                    PoiItem poi = new PoiItem("", new LatLonPoint(lat, lng), poination, address);
                    mapActivity.poiItems.add(poi); // 获取搜索周边地点
                }
            }
            // The snippet holds the address, and the title becomes the feature name, with
            // StringUtils.stringOrDefault falling back to the address.
            if (mapActivity.poiItems != null && !mapActivity.poiItems.isEmpty()) {
                mapActivity.address = mapActivity.poiItems.get(0).getSnippet();
                mapActivity.featureName = StringUtils.stringOrDefault(mapActivity.poiItems.get(0).getTitle(), mapActivity.address);
                mapActivity.showNameAndAddress(mapActivity.featureName, mapActivity.address);
                // The map coordinates are replaced by the place's coordinates, so the check point
                // is stored at the found place rather than at the tapped spot.
                mapActivity.mLat = mapActivity.poiItems.get(0).getLatLonPoint().getLatitude();
                mapActivity.mLon = mapActivity.poiItems.get(0).getLatLonPoint().getLongitude();
                mapActivity.checkPoint.positionName = mapActivity.featureName;
                mapActivity.checkPoint.lat = mapActivity.mLat;
                mapActivity.checkPoint.lng = mapActivity.mLon;
                mapActivity.checkPoint.address = mapActivity.address;
            } else if (mapActivity.location != null && !StringUtils.isBlank(mapActivity.location.getAddress())) {
                PoiItem poi = new PoiItem("", new LatLonPoint(mapActivity.mLat, mapActivity.mLon), mapActivity.location.getAddress(), mapActivity.location.getAddress());
                // The list is created here if it does not exist yet, with room for the single
                // fallback place.
                if (mapActivity.poiItems == null) {
                    mapActivity.poiItems = new ArrayList<PoiItem>(1);
                }
                mapActivity.poiItems.add(poi);
                mapActivity.address = mapActivity.poiItems.get(0).getSnippet();
                mapActivity.featureName = StringUtils.stringOrDefault(mapActivity.poiItems.get(0).getTitle(), mapActivity.address);
                mapActivity.showNameAndAddress(mapActivity.featureName, mapActivity.address);
                mapActivity.mLat = mapActivity.poiItems.get(0).getLatLonPoint().getLatitude();
                mapActivity.mLon = mapActivity.poiItems.get(0).getLatLonPoint().getLongitude();
                mapActivity.checkPoint.positionName = mapActivity.featureName;
                mapActivity.checkPoint.lat = mapActivity.mLat;
                mapActivity.checkPoint.lng = mapActivity.mLon;
                mapActivity.checkPoint.address = mapActivity.address;
            }
        }
    }

    @Override
    public void onFail(int statusCode, JsonRequest request, AbsException exception) {
        // A failed request leaves the check point and place list unchanged.
        ToastUtil.showToastWithDuration(mapActivity.getApplicationContext(), mapActivity.getString(R.string.get_near_build_fail), Toast.LENGTH_LONG);
    }

}
