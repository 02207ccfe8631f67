/*
 * Describes a sign-in position: place name, alias, address, coordinates, work time windows,
 * offset, range and a list of Wi-Fi entries, built from a JSON object.
 */
package com.melvenix.android.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignPosition implements Serializable {
	
	public String address;
	public String positionName;
	public String positionNameRemark;
	public String id;
	public String wifis;
	public ArrayList<WifiInfo2> wifiInfo_list=new ArrayList<WifiInfo2>();
	
	/**
	 * These defaults survive only with the no-argument constructor. The JSON constructor
	 * overwrites each of them, with an empty string when a key is absent.
	 */
	public String startWorkBegin="08:30";
	public String startWorkEnd="12:00";
	public String endWorkBegin="13:30";
	public String endWorkEnd="18:00";
	
	public double lat;
	public double lng;
	public int offset=300;
	public int range=2;
	
	public SignPosition(JSONObject o) {
		positionName=o.optString("positionName");
		positionNameRemark=o.optString("alias");
		id=o.optString("id");
		
		startWorkBegin=o.optString("startWorkBegin");
		startWorkEnd=o.optString("startWorkEnd");
		endWorkBegin=o.optString("endWorkBegin");
		endWorkEnd=o.optString("endWorkEnd");
		
		address=o.optString("address");
		// With org.json, a missing lat or lng gives NaN, and a missing offset or range gives 0.
		lat=o.optDouble("lat");
		lng=o.optDouble("lng");
		offset=o.optInt("offset");
		range=o.optInt("range");
		if(o.optJSONArray("wifis")!=null)
		{
			// The raw array text is kept in wifis alongside the parsed wifiInfo_list.
			wifis=o.optJSONArray("wifis").toString();
			JSONArray aq=o.optJSONArray("wifis");
			for(int i=0;i<aq.length();i++)
			{
				JSONObject json=aq.optJSONObject(i);
				WifiInfo2 wifi=new WifiInfo2(json);
				wifiInfo_list.add(wifi);
			}
		}
		
		
	}
	
	public SignPosition() {
		
	}
}
