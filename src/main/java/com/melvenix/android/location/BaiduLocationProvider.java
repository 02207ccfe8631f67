/*
 * Drives the Baidu LocationClient as a MapController giving one result per start. Fixes of type 61
 * or 161 are stored as lastLocation and counted; any other type reports onFailed and stops. Once a
 * stored fix meets minFixCount, or the timeout since start has passed, onLoaded gets that fix and
 * the client stops.
 */
package com.melvenix.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvenix.android.config2.AppSettings;

public class BaiduLocationProvider implements MapController {

	private LocationClient client = null;
	private BaiduLocationReceiver listener = new BaiduLocationReceiver();
	private Context context;
	private boolean started;
	private Callback callback;

	/**
	 * Compared with time elapsed since startTime; once exceeded, the next callback delivers
	 * lastLocation even below minFixCount.
	 */
	private long timeoutMillis = 30000;
	private long startTime = 0;
	private static int minFixCount = 1;
	private int fixCount = 0;

	/**
	 * Kept across stop and start; delivering a result does not clear it.
	 */
	private BDLocation lastLocation;

	public BaiduLocationProvider(Context context) {
		this.context = context;
		initClient();
	}

	private void initClient() {
		client = new LocationClient(context);
		client.registerLocationListener(listener);
		configureOption();
	}

	private void configureOption() {
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 打开gps

		int type = AppSettings.getLocationModeSdk();
		if (type == 1) {
		    // 精确定位
		    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		} else if (type == 0) {
		    //省电模式
		    option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		}

		option.setProdName(context.getPackageName());
		option.setCoorType("gcj02"); // 设置坐标系
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		client.setLocOption(option);
	}

	public static LocationData toLocationData(BDLocation source) {
		LocationData target = new LocationData();
		target.setLatitude(source.getLatitude());
		target.setLongitude(source.getLongitude());
		target.setAddress(source.getAddrStr());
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
		startTime = System.currentTimeMillis();
		started = true;
		// GPS is switched back on because stop turns it off on the same option object; the client
		// built in the constructor is reused.
		client.getLocOption().setOpenGps(true);
		client.start();

	}

	@Override
	public void stop() {
		if (client != null && started) {
			client.getLocOption().setOpenGps(false);
			client.stop();
		}
		started = false;
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

    @Override
    public void seekTo(int type) {
        LocationClientOption option = null;
        if (client != null) {
            option = client.getLocOption();
        }

        if (option != null) {
            // Changes the mode on the client's current option object; values other than 1 and 0
            // are ignored.
            if (type == 1) {
                // 精确定位
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            } else if (type == 0) {
                //省电模式
                option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            }
        }

    }

	@Override
	public boolean isStarted() {
		return started;
	}

	/**
	 * 位置信息监听对象
	 */
	public class BaiduLocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (isStarted()) {
				if (location != null && (location.getLocType() == 161
						|| location.getLocType() == 61)) {
					if (callback != null) {
						// A fix is stored and counted only when a callback is set.
						lastLocation = location;
						fixCount++;
					}
				} else {
					// A null location reports error code 0; otherwise the Baidu location type
					// itself is the error code.
					int errorCode = (location != null ? location.getLocType() : 0);
					if (callback != null) {
						callback.onFailed(errorCode, "百度定位");
					}
					stop();
				}
				// Also runs after the failure branch in the same call. With minFixCount 1 the
				// first accepted fix meets the count, so a type 161 result is delivered at once
				// and fixCount returns to 0.
				if (lastLocation != null
						&& (fixCount >= minFixCount || System
								.currentTimeMillis() - startTime > timeoutMillis)) {
					fixCount = 0;
					if (callback != null) {
						callback.onLoaded(toLocationData(lastLocation));
					}
					stop();
				}
			}
		}

		public void onEmpty(BDLocation location) {

		}

	}

}
