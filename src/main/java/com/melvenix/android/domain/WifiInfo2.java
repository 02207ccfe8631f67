/*
 * Builds a Wi-Fi entry (bssid, ssid, last-used date, type) from JSON and flags entries whose ssid
 * carries the duplicate suffix.
 */
package com.melvenix.android.domain;

import com.melvenix.android.ui.activity.MoBileSignSelectWifiActivity;

import java.io.Serializable;

import org.json.JSONObject;

public class WifiInfo2 implements Serializable {

	public String bssid;
	public String ssid;
	public boolean isRepeat;
	public String lastUsedDate;
	public int type;

	public WifiInfo2(JSONObject o) {
		bssid = o.optString("bssid");
		ssid = o.optString("ssid");
		// A matching ssid sets isRepeat and has its last three characters removed.
		if(ssid.endsWith(MoBileSignSelectWifiActivity.duplicateSuffix)){
		    isRepeat = true;
		    ssid = ssid.substring(0, ssid.length() - 3);
		}
		lastUsedDate = o.optString("lastUsedDate");
		type = o.optInt("type");
	}

	public WifiInfo2() {

	}
}
