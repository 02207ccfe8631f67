package com.melvenix.android.location;

import com.melvenix.android.config2.AppSettings;

/**
 * Sends a location fix to PoiSearcher.fetchPois, with clear true only for page 1, so later pages
 * are appended to pois.
 */
class PoiLocationCallback implements Callback {
    final PoiSearcher outer;
    final String keyword;
    final int page;
    final int pageSize;

    PoiLocationCallback(PoiSearcher poiSearcher, String key, int pageNo, int pagesize) {
        outer = poiSearcher;
        keyword = key;
        page = pageNo;
        pageSize = pagesize;
    }

    @Override
    public void onLoaded(LocationData locData) {
        // 定位成功，开始查找兴趣点
        outer.fetchPois(locData, keyword, page, pageSize, page == 1);
    }

    @Override
    public void onFailed(int error, String info) {
        // 定位失败，通知回调
        if (outer.callback != null) {
            // The provider value is the location type read from AppSettings when the failure
            // happens.
            outer.callback.onLocationFailed(error, info, AppSettings.getLocationType());
        }
    }
}
