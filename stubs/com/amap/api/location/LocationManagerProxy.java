// Stands in for the AMap location SDK's location manager. It reports the position set in the system properties
// app.location.latitude and app.location.longitude (optional: app.location.address, app.location.city,
// app.location.province, app.location.district, app.location.citycode), read at each fix; without them each
// fix carries error code 33.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy(Context context) {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * Reports a fix to listener now and, for minTime > 0, again every minTime ms (at least 1 s) until
     * removeUpdates; minTime of -1 gives a single fix.
     */
    public void requestLocationData(final String provider, final long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (!requests.containsKey(listener)) {
                    return;
                }
                if (minTime > 0) {
                    handler.postDelayed(this, Math.max(minTime, 1000));
                } else {
                    requests.remove(listener);
                }
                listener.onLocationChanged(currentLocation(provider));
            }
        };
        requests.put(listener, task);
        handler.post(task);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable task = requests.remove(listener);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void destroy() {
        for (Runnable task : requests.values()) {
            handler.removeCallbacks(task);
        }
        requests.clear();
    }

    static AMapLocation currentLocation(String provider) {
        AMapLocation location = new AMapLocation(provider);
        location.setTime(System.currentTimeMillis());
        String lat = System.getProperty("app.location.latitude");
        String lon = System.getProperty("app.location.longitude");
        try {
            if (lat == null || lon == null) {
                throw new NumberFormatException("no position set");
            }
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lon.trim()));
        } catch (NumberFormatException e) {
            location.setAMapException(new AMapLocException(AMapLocException.ERROR_CODE_FAILURE_LOCATION,
                    "no location source available"));
            return location;
        }
        location.setAddress(System.getProperty("app.location.address"));
        location.setCity(System.getProperty("app.location.city"));
        location.setCityCode(System.getProperty("app.location.citycode"));
        location.setProvince(System.getProperty("app.location.province"));
        location.setDistrict(System.getProperty("app.location.district"));
        return location;
    }
}
