/*
 * Represents a menu tree parsed from JSON: parse fills one node's string fields and calls itself
 * for each entry of a "sub" array, so a node with two children that each have one child yields a
 * three-level tree. The getters and setters expose each node as a plain bean.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a leaf returns an empty list rather than null unless setSub replaces it.
	 */
	private List<MenuItem> sub = new ArrayList<MenuItem>();

	private String android;
	private String appid;
	private String id;
	private String key;
	private String name;
	private String type;
	private String url;

	public static MenuItem parse(JSONObject jobj) throws Exception {
		MenuItem item = new MenuItem();
		item.id = ApiResponse.optString2(jobj, "id");
		item.type = ApiResponse.optString2(jobj, "type");
		item.key = ApiResponse.optString2(jobj, "key");
		item.name = ApiResponse.optString2(jobj, "name");
		item.android = ApiResponse.optString2(jobj, "android");
		item.appid = ApiResponse.optString2(jobj, "appid");
		item.url = ApiResponse.optString2(jobj, "url");
		// An absent or JSON-null sub makes a leaf; a sub that is not an array, or an element that
		// is not an object, throws and aborts the whole parse.
		if (jobj.has("sub") && !jobj.isNull("sub")) {
			JSONArray subArr = jobj.getJSONArray("sub");
			for (int i = 0; i < subArr.length(); i++) {
				JSONObject subJObj = subArr.getJSONObject(i);
				item.sub.add(parse(subJObj));
			}
		}
		return item;
	}

	public String getAndroid() {
		return android;
	}

	public String getAppid() {
		return appid;
	}

	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public List<MenuItem> getSub() {
		return sub;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setAndroid(String android) {
		this.android = android;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSub(List<MenuItem> sub) {
		this.sub = sub;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
