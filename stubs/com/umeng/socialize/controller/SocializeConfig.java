// Stands in for the Umeng social SDK's share settings.
package com.umeng.socialize.controller;

public class SocializeConfig {
    private boolean showToast = true;
    private boolean defaultShareLocation = true;

    public void closeToast() { showToast = false; }
    public void openToast() { showToast = true; }
    public boolean isShowToast() { return showToast; }
    public void setDefaultShareLocation(boolean value) { defaultShareLocation = value; }
    public boolean isDefaultShareLocation() { return defaultShareLocation; }
}
