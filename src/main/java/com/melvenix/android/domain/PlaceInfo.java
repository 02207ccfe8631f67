/*
 * Holds a place's title, address, category, location and distance parsed from JSON, and converts
 * the place to an Android Address.
 */
package com.melvenix.android.domain;

import android.location.Address;
import android.text.TextUtils;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceInfo implements Serializable {

    public String title;
    public String address;
    public String category;
    public GeoPoint location;
    public double _distance;

    public PlaceInfo() {

    }

    public PlaceInfo(String rawJsonInfo) throws WeiboException {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawJsonInfo);
        } catch (JSONException e) {
            // Wraps the parse failure and appends the raw text to the message.
            throw new WeiboException(e.getMessage() + ":" + rawJsonInfo, e);
        }
        constructJson(jsonObject);
    }

    public PlaceInfo(JSONObject jsonObject) throws WeiboException {
        constructJson(jsonObject);
    }

    private void constructJson(JSONObject json) throws WeiboException {
        title = json.optString("title");
        address = json.optString("address");
        category = json.optString("category");
        // optDouble yields NaN when _distance is missing or not numeric.
        _distance = json.optDouble("_distance");
        JSONObject jsonGeo = json.optJSONObject("location");
        // location stays null when the JSON has no location object.
        if (jsonGeo != null) {
            location = new GeoPoint(jsonGeo);
        }
    }

    /**
     * Returns null unless title is non-empty and location is set. The address becomes the
     * thoroughfare, and the default locale is used.
     */
    public Address constructToAddress() {
        Address addr = null;
        if (!TextUtils.isEmpty(title) && location != null) {
            addr = new Address(Locale.getDefault());
            addr.setLatitude(location.lat);
            addr.setLongitude(location.lng);
            addr.setFeatureName(title);
            addr.setThoroughfare(address);
        }
        return addr;
    }
}
