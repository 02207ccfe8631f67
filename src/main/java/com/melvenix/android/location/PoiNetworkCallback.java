/*
 * Receives the server's place-search response for one page sent by PoiSearcher.fetchPois, writes
 * items into the searcher's shared pois list and reports them with provider 0. It keeps the
 * location and keyword so a fallback can rerun the search through PoiSearcher.searchNearby, whose
 * AMap results arrive later in onPoiSearched.
 */
package com.melvenix.android.location;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the server's nearby search. It falls back to the AMap search after a failure, or when
 * page 1 returns no data.
 */
class PoiNetworkCallback implements NetworkCallback<JsonRequest> {
    final PoiSearcher outer;
    final boolean clearFirst;
    final int page;
    final LocationData location;
    /**
     * The same string fetchPois received as cityId; on fallback it becomes the AMap search
     * keyword.
     */
    final String keyword;

    PoiNetworkCallback(PoiSearcher poiSearcher, boolean clearFirst, int page, LocationData type, String key) {
        this.outer = poiSearcher;
        this.clearFirst = clearFirst;
        this.page = page;
        this.location = type;
        this.keyword = key;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest request) {
        JSONObject result = request.jsonObject;
        boolean gotData = false;
        // Clears before the response is checked, so an empty or unsuccessful page 1 leaves the
        // list empty before the fallback runs.
        if (clearFirst && outer.pois!=null) {
            outer.pois.clear();
        }
        if (result != null && result.optBoolean("success", false)) {
            JSONArray array = result.optJSONArray("data");
            if (array != null && array.length() > 0) {
                // Server's total, 0 when absent, passed to onResult as is, while pois holds every
                // item gathered so far.
                int count = result.optInt("count");

                for (int i = 0; i < array.length(); i++) {
                    LocationData poiItem = new LocationData();
                    poiItem.setTitle(array.optJSONObject(i).optString("title"));
                    poiItem.setAddress(array.optJSONObject(i).optString("address"));
                    poiItem.setLatitude(array.optJSONObject(i)
                            .optJSONObject("location").optDouble("lat"));
                    poiItem.setLongitude(array.optJSONObject(i)
                            .optJSONObject("location").optDouble("lng"));
                    outer.pois.add(poiItem);
                }

                gotData = true;
                if (outer.callback != null) {
                    outer.callback.onResult(count, outer.pois, 0);
                }
            }
        }
        // Only page 1 falls back to AMap when the server gave no data. Other pages with no data give
        // no callback.
        if (page == 1 && !gotData) {
            // 服务器没有返回结果时，改用高德的搜索方法
            outer.searchNearby(location, keyword);
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest request, AbsException err) {
        // With clearFirst the list ends empty and the fallback runs; without it, earlier results
        // make this report error 2 instead. For example, page 2 failing after 20 loaded items
        // keeps those 20 and calls onError(2, ...).
        if (outer.pois!=null && !outer.pois.isEmpty() && clearFirst) {
            outer.pois.clear();
        }
        if (outer.pois!=null && !outer.pois.isEmpty()) {
            if (outer.callback != null) {
                outer.callback.onError(2, "服务器返回失败", 0);
            }
        } else {
            // 服务器请求失败时，改用高德的搜索方法
            outer.searchNearby(location, keyword);
        }

    }
}
