/*
 * Describes one scanned access point by MAC, SSID, signal strength and a time string, plus a flag
 * recording whether it has been uploaded.
 */
package com.alipay.location;

import com.alipay.location.util.StringUtils;

public class CellInfo {
  private String mac;
  private int signalStrength;
  private String ssid;
  private String time;
  /**
   * Starts false, and only setUploaded changes it.
   */
  private boolean uploaded = false;

  public void setUploaded(boolean uploaded) {
    this.uploaded = uploaded;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public void setSignalStrength(int signalStrength) {
    this.signalStrength = signalStrength;
  }

  public String getTime() {
    return time;
  }

  /**
   * Both MAC and SSID must pass the StringUtils.isEmpty check; signal strength and time play no
   * part, so a reading of 0 still counts as complete.
   */
  public boolean isComplete() {
    return !StringUtils.isEmpty(mac)
        && !StringUtils.isEmpty(ssid);
  }

  public boolean isUploaded() {
    return uploaded;
  }

  public String getMac() {
    return mac;
  }

  public String getSsid() {
    return ssid;
  }

  public int getSignalStrength() {
    return signalStrength;
  }

  public void setTime(String time) {
    this.time = time;
  }
}
