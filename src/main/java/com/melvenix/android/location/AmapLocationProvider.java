/*
 * Wraps the AMap LocationManagerProxy as a one-shot MapController. start requests updates with the
 * inner receiver as listener, and the first callback arriving while started reports either
 * onLoaded with a LocationData or onFailed, then calls stop. stop removes the listener, destroys
 * the proxy and nulls it, so the next start rebuilds it through initManager, which is why the
 * context is kept.
 */
package com.melvenix.android.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class AmapLocationProvider implements MapController {

	private LocationManagerProxy locationManager;
	private AmapLocationReceiver listener = new AmapLocationReceiver();
	private Context context;
	private boolean started;
	private Callback callback;

	/**
	 * Passed unchanged as the time argument of requestLocationData; -1 unless setTimeout runs
	 * before start.
	 */
	private long timeoutMillis = -1;

	public AmapLocationProvider(Context context) {
		this.context = context;
		initManager();
	}

	private void initManager() {
		locationManager = LocationManagerProxy.getInstance(context);
	}

	public static LocationData toLocationData(AMapLocation source) {
		LocationData target = new LocationData();
		target.setLatitude(source.getLatitude());
		target.setLongitude(source.getLongitude());
		target.setAddress(source.getAddress());
		return target;
	}

	public void setTimeout(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public long getTimeout() {
		return this.timeoutMillis;
	}

	@Override
	public void start() {

		started = true;
		if (locationManager == null) {
			initManager();
		}
		locationManager.requestLocationData(
				"lbs", timeoutMillis, 500, listener);

	}

	@Override
	public void stop() {
		// Leaves the proxy alone unless start has run, yet still clears started.
		if (locationManager != null && started) {
			locationManager.removeUpdates(listener);
			locationManager.destroy();
			locationManager = null;
		}
		started = false;
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public boolean isStarted() {
		return started;
	}

    @Override
    public void seekTo(int type) {
        // 不支持定位类型变更
    }

	public class AmapLocationReceiver implements AMapLocationListener {

		@Override
		public void onLocationChanged(AMapLocation location) {
			// Drops updates that arrive while not started, so each start reports one result.
			if (isStarted()) {
				// Success needs AMap error code 0; a null location fails with -998 and "高德定位",
				// otherwise AMap's own code and message are passed on.
				if (location != null
						&& location.getAMapException().getErrorCode() == 0) {

					if (callback != null) {
						callback.onLoaded(toLocationData(location));
					}
				} else {
					String errorInfo = "高德定位";
					int errorCode = -998;

					if (location != null) {
						errorCode = location.getAMapException().getErrorCode();
						errorInfo = location.getAMapException()
								.getErrorMessage();
					}
					if (callback != null) {
						callback.onFailed(errorCode, errorInfo);
					}
				}
				stop();
			}

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {

		}

	}

}
