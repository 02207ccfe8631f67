package com.melvenix.android.util;

import com.melvenix.android.config2.UserPrefs;

import java.util.Date;

/**
 * Shows each result of a Wi-Fi auto check-in as the check-in notification. A morning success is
 * kept as today's, so a later join is refused; an evening one counts towards the evening limit.
 */
public class WifiAutoSignCallback implements ClockInManager.WifiSignCallback {

    private final ClockInManager manager;

    public WifiAutoSignCallback(ClockInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(int msgCode, String msg) {
        manager.showSignNotification(msg);
    }

    @Override
    public void onInfo(int msgCode, String msg) {
        if (msgCode == ClockInManager.MSG_WIFI_MORNING_OK) {
            UserPrefs.setWifiAutoSignTimeOnStart(DateUtils.formatDateTime(new Date()));
        } else if (msgCode == ClockInManager.MSG_WIFI_EVENING_OK) {
            UserPrefs.setWifiAutoSignTimeOnEnd(DateUtils.formatDateTime(new Date()));
            UserPrefs.setWifiAutoCountOnEnd(UserPrefs.getWifiAutoCountOnEnd() + 1);
        }
        manager.showSignNotification(msg);
    }
}
