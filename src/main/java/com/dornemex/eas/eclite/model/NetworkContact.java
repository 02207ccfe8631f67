/*
 * Contact record stored as JSON: both factories deserialize a JSON string with Gson into a new
 * instance, one from a cursor's json column and one from a given string. The accessors expose the
 * fields as a plain bean.
 */
package com.dornemex.eas.eclite.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;

public class NetworkContact extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String networkid;
	public String name;
	public String userid;
	public String networkname;
	public String photourl;
	public String phone;

	public String getNetworkid() {
		return networkid;
	}

	public void setNetworkid(String networkid) {
		this.networkid = networkid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNetworkname() {
		return networkname;
	}

	public void setNetworkname(String networkname) {
		this.networkname = networkname;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Only the json column is read and the other columns are ignored; Gson fills a field only when
	 * a JSON key matches its name.
	 */
	public static NetworkContact fromCursor(Cursor cursor) {
		Gson gson = new Gson();
		String userJson = cursor.getString(cursor.getColumnIndex("json"));
		return gson.fromJson(userJson, NetworkContact.class);
	}

	public static NetworkContact fromJson(String jsonStr) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, NetworkContact.class);
	}
}
