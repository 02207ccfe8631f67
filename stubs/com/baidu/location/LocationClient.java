// Stands in for the Baidu location SDK's client. It reports the position set in the system properties
// app.location.latitude and app.location.longitude (optional: app.location.address, app.location.city,
// app.location.province, app.location.district, app.location.citycode), read at each fix; without them
// each fix fails with TypeCriteriaException.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context;
        setLocOption(option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fixTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one fix now; the registered listeners receive it. Returns 0 when the request was taken. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(fixTask);
        handler.post(fixTask);
        return 0;
    }

    static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        String lat = System.getProperty("app.location.latitude");
        String lon = System.getProperty("app.location.longitude");
        try {
            if (lat == null || lon == null) {
                throw new NumberFormatException("no position set");
            }
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lon.trim()));
        } catch (NumberFormatException e) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setAddrStr(System.getProperty("app.location.address"));
        location.setLocationDescribe(System.getProperty("app.location.address"));
        location.setCity(System.getProperty("app.location.city"));
        location.setCityCode(System.getProperty("app.location.citycode"));
        location.setProvince(System.getProperty("app.location.province"));
        location.setDistrict(System.getProperty("app.location.district"));
        location.setCountry(System.getProperty("app.location.country"));
        return location;
    }
}
