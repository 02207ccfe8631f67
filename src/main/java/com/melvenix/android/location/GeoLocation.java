package com.melvenix.android.location;

import java.io.Serializable;
import java.util.Locale;

/**
 * 一个经纬度坐标。toString 给出地点搜索接口使用的 "纬度,经度" 形式。
 */
public class GeoLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }
}
