package com.melvenix.android.domain;

/**
 * 向服务端登记设备推送时提交的设置。
 */
public class PushSettings {

    private boolean alert = true;

    private boolean sound = true;

    private boolean badge = true;

    private boolean product = true;

    private String appDeviceToken;

    private String appVersion;

    private String appBuildno;

    public boolean getAlert() {
        return alert;
    }

    public boolean getSound() {
        return sound;
    }

    public boolean getBadge() {
        return badge;
    }

    public boolean getProduct() {
        return product;
    }

    public String getAppDeviceToken() {
        return appDeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.appDeviceToken = deviceToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppBuildno() {
        return appBuildno;
    }

    public void setAppBuildno(String appBuildno) {
        this.appBuildno = appBuildno;
    }
}
