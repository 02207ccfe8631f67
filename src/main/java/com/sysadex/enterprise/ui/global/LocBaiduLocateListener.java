/*
 * Receives one location result and writes it into the location activity. On success it stores the
 * trimmed city name and its code; on failure it stores a failure label for display, city "0" and
 * an empty code. Either way it updates the city label, passes the result to showLocationInfo and
 * stops the location client, so one result ends the lookup.
 */
package com.sysadex.enterprise.ui.global;

import com.sysadex.enterprise.common.net.location.LocationListener;
import com.sysadex.enterprise.common.net.location.LocationResult;

/**
 * 百度定位回调
 */
class LocBaiduLocateListener implements LocationListener.LocationCallback {

    final LocBaiduActivity activity;

    LocBaiduLocateListener(LocBaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(LocationResult r) {
        String cityText = "";

        if (r.getResult()) {
            // 去掉城市名末尾的“市”，没有时保留原名
            int suffixIndex = r.getCity().indexOf("市");
            // The cut is at the first "市" anywhere in the name, e.g. "北京市" gives "北京".
            cityText = suffixIndex >= 0 ? r.getCity().substring(0, suffixIndex) : r.getCity();
            activity.selectedCity = cityText;
            activity.selectedCityCode = r.getCityCode();
        } else {
            cityText = "定位失败";
            // Failure is marked by city "0", not by an empty name.
            activity.selectedCity = "0";
            activity.selectedCityCode = "";
        }

        activity.cityTextView.setText(cityText);
        activity.showLocationInfo(r);
        activity.locationClient.stop();
    }
}
