/*
 * Receives the outcome of a location request for the check-in screen. Both callbacks do nothing
 * once the activity is finishing; otherwise they stop listening and re-enable the check-in button.
 * A success copies the fix and its time into the activity, then either signs at once or keeps the
 * fix for later, depending on locatingState. A failure chooses a recovery step when locatingState
 * is 1. Every failure then sends a feedback report holding the error, the elapsed locating time
 * and a remark built from a fixed package map.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.location.Callback;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;

import java.util.LinkedHashMap;
import java.util.Map;

class LocationUpdateListener implements Callback {
    final MobileCheckInActivity activity;

    LocationUpdateListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onLoaded(LocationData data) {
        if (!AppUtils.isActivityFinishing(this.activity)) {
            this.activity.stopLocationListen();
            this.activity.checkInButton.setEnabled(true);
            // The same coordinates go into both mLat/mLon and orgLatitude/orgLongitude, so both
            // pairs start from this fix.
            this.activity.selectedLocation = data;
            this.activity.mLat = data.getLatitude();
            this.activity.mLon = data.getLongitude();
            this.activity.orgLatitude = data.getLatitude();
            this.activity.orgLongitude = data.getLongitude();
            this.activity.lastLocateTime = System.currentTimeMillis();
            // With locatingState 1, the fix is used by doSign straight away and locationDone stays
            // false. Any other state keeps the fix and sets locationDone to true.
            if (this.activity.locatingState == 1) {
                this.activity.locationDone = false;
                this.activity.doSign();
                return;
            }
            this.activity.locationDone = true;
            // This measures how long locating took; for example, a start of 1000 and a fix at 3500
            // gives 2500. Clearing refreshEnabled means only the first fix after it is set gets
            // measured.
            if (this.activity.refreshEnabled) {
                this.activity.lastLocateMillis = this.activity.lastLocateTime - this.activity.locationStartMillis;
                this.activity.refreshEnabled = false;
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        if (!AppUtils.isActivityFinishing(this.activity)) {
            this.activity.stopLocationListen();
            this.activity.checkInButton.setEnabled(true);
            this.activity.locationOk = false;
            String errorInfo = "";
            if (this.activity.locatingState == 1) {
                if (!(this.activity.mProgressDialog == null || !this.activity.mProgressDialog.isShowing())) {
                    this.activity.mProgressDialog.dismiss();
                }
                // Codes 62 and 167 lead to the permission check instead of the error dialog or the
                // photo fallback. When the sign know dialog setting is off, onLocationFailed is
                // used.
                if (errorCode == 62 || errorCode == 167) {
                    this.activity.checkLocationPermission();
                } else if (AppSettings.isSignKnowDialog()) {
                    this.activity.showLocationError(0);
                } else {
                    this.activity.onLocationFailed("无法定位，拍张照片说明您的位置吧！");
                }
                errorInfo = "定位失败，原因:errorCode=" + errorCode + ";errorMessage :" + errorMsg + ";定位时间:" + this.activity.getLocationElapsed();
            } else {
                errorInfo = "无感知定位失败，原因:errorCode=" + errorCode + ";errorMessage :" + errorMsg + ";定位时间:" + this.activity.getLocationElapsed();
            }
            // The five package-name-to-label entries are handed to buildRemarkString, and its
            // result is appended after the error text.
            LinkedHashMap<String, String> apps = new LinkedHashMap<String, String>();
            apps.put("com.qihoo360.mobilesafe", "360手机卫士");
            apps.put("com.tencent.qqpimsecure", "腾讯手机管家");
            apps.put("cn.opda.a.phonoalbumshoushou", "百度手机卫士");
            apps.put("com.ijinshan.mguard", "金山手机卫士");
            apps.put("com.lbe.security", "LBE安全大师");
            EventReporter.sendRequest(this.activity, "Android签到定位反馈", errorInfo + this.activity.buildRemarkString(apps));
        }
    }
}
