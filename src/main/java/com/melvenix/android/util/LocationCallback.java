/*
 * Receives location results for the MapController registered by initLocation. On a fix it stores
 * the coordinates in the manager, stops locating, reports MSG_LOCATE_SUCCESS and sends the sign
 * request again. On failure it stops locating, sends a report through EventReporter, maps signType
 * to a locate-failure code and ends the attempt by resetting signing and signType.
 */
package com.melvenix.android.util;

import com.melvenix.android.location.Callback;
import com.melvenix.android.location.LocationData;

class LocationCallback implements Callback {

    final ClockInManager manager;

    LocationCallback(ClockInManager mgr) {
        manager = mgr;
    }

    @Override
    public void onLoaded(LocationData loc) {
        manager.mLat = loc.getLatitude();
        manager.mLon = loc.getLongitude();
        manager.orgLatitude = loc.getLatitude();
        manager.orgLongitude = loc.getLongitude();
        manager.stopLocating();

        if (manager.callback != null) {
            manager.callback.onInfo(ClockInManager.MSG_LOCATE_SUCCESS, "定位成功");
        }

        // true,true sends a manual request with blank Wi-Fi data and skips the clock-out cache.
        // signType is still set, so SignResponseCallback reports under the right code.
        manager.sendSignRequest(true, true);
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {

        manager.stopLocating();

        String msg = "定位失败，原因:errorCode=" + errorCode + ";errorMessage :" + errorMessage;
        EventReporter.sendRequest(manager.context, "Android签到定位反馈", msg);

        if (manager.callback != null) {
            switch (manager.signType) {
                case 1:
                    // 上班定位失败
                    manager.callback.onFailure(ClockInManager.MSG_LOCATE_FAILED_MORNING, msg);
                    break;

                case 2:
                    // 下班定位失败
                    manager.callback.onFailure(ClockInManager.MSG_LOCATE_FAILED_EVENING, msg);
                    break;
            }
        }
        manager.signing = false;
        manager.signType = -1;

    }
}
