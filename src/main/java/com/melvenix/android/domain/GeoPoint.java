/*
 * Holds a latitude and longitude pair, set directly or read from the "lat" and "lng" keys of a
 * JSON object. toString joins them with a comma, so lat 31.2 and lng 121.5 print as "31.2,121.5".
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoPoint implements Serializable {

    /** 纬度 */
    public double lat;
    /** 经度 */
    public double lng;

    public GeoPoint() {
    }

    public GeoPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public GeoPoint(String json) throws WeiboException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
        constructJson(jsonObject);
    }

    public GeoPoint(JSONObject o) throws WeiboException {
        constructJson(o);
    }

    /**
     * There is no null check here, so o must not be null. optDouble yields NaN for a missing or
     * non-numeric key, which then prints as "NaN".
     */
    private void constructJson(JSONObject o) throws WeiboException {
        lat = o.optDouble("lat");
        lng = o.optDouble("lng");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(lat);
        sb.append(",");
        sb.append(lng);
        return sb.toString();
    }
}
