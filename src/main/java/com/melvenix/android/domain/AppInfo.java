/*
 * Holds the description of an app entry (name, icon, links, version, auth flag, network and tenant
 * ids) and builds it from one of two sources. Server JSON goes through init, field by field.
 * Cached rows and stored strings are rebuilt by Gson, which matches JSON keys to the private field
 * names. So renaming a field changes what Gson reads from stored JSON but not what init reads from
 * the server.
 */
package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo extends BaseModel implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable as long as the field set remains
	 * compatible.
	 */
	private static final long serialVersionUID = 5102886245827733337L;

	private String key;
	private String name;
	private String desc;
	private String detailDesc;
	private String iconUrl;
	private String httpUrl;
	private String schemeUrl;
	private String installUrl;
	private String version;
	private boolean needAuth;
	private String mobileType;
	private String networkId;
	private String id;
	private String tenantId;	
	
	public AppInfo(){}
	
	/**
	 * A null object leaves every field at its default, with null strings and needAuth false. For a
	 * present object, missing keys become empty strings and a missing needAuth becomes false.
	 */
	private void init(JSONObject object) throws WeiboException{
		if(object != null){
			key =  object.optString("key");
			name =  object.optString("name");
			desc =  object.optString("desc");
			detailDesc =  object.optString("detailDesc");
			iconUrl =  object.optString("iconUrl");
			httpUrl =  object.optString("httpUrl");
			schemeUrl =  object.optString("schemeUrl");
			installUrl =  object.optString("installUrl");
			version =  object.optString("version");
			needAuth =  object.optBoolean("needAuth");
			mobileType =  object.optString("mobileType");
			networkId =  object.optString("networkId");
			id =  object.optString("id");
			tenantId =  object.optString("tenantId");	
		}
	}
	
	public AppInfo(JSONObject jsonObject) throws WeiboException{
		init(jsonObject);
	}
	
	/**
	 * 构造应用列表
	 * @param jsonArray
	 * @return
	 * @throws WeiboException
	 */
	public static ArrayList<AppInfo> constructAppContentList(JSONArray jsonArray) throws WeiboException{
		// jsonArray must not be null. A non-object entry still adds an AppInfo with default
		// fields, so the list length always equals the array length.
		int size = jsonArray.length();
		ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>(size);
		for (int i = 0; i < size; i++) {
			appInfos.add(new AppInfo(jsonArray.optJSONObject(i)));
		}

		return appInfos;
	}
	
	/** 从游标的json列还原实体 */
	public static AppInfo fromCursor(Cursor cursor) {
		// Expects the row to hold a whole serialized AppInfo in its "json" column, in Gson's
		// field-name layout.
		String json = cursor.getString(cursor.getColumnIndex("json"));

		return new Gson().fromJson(json, AppInfo.class);
	}
	
	/** 从Json字符串还原实体 */
	public static AppInfo fromJson(String json) {
		return new Gson().fromJson(json, AppInfo.class);
	}
	
	/**
	 * Reads the name field, which is exposed as the appName property.
	 */
	public String getAppName() {
		return name;
	}

	public void setAppName(String appName) {
		this.name = appName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * downloadUrl is stored in installUrl, so this getter and setDownloadUrl share state with
	 * whatever init read from "installUrl".
	 */
	public String getDownloadUrl() {
		return installUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.installUrl = downloadUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMobileType() {
		return mobileType;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public boolean getNeedAuth() {
		return needAuth;
	}

	public void setNeedAuth(boolean needAuth) {
		this.needAuth = needAuth;
	}

	public String getNetworkId() {
		return networkId;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public String getSchemeUrl() {
		return schemeUrl;
	}

	public void setSchemeUrl(String schemeUrl) {
		this.schemeUrl = schemeUrl;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getDetailDesc() {
		return detailDesc;
	}

	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}


}
