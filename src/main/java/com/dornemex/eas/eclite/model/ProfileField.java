/*
 * Holds one labelled profile entry, made of display text, a value and a type code from the TYPE_
 * constants, built either directly or by parse from a JSON object through the ApiResponse helpers.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.io.Serializable;

import org.json.JSONObject;

public class ProfileField implements Serializable {
	/**
	 * Type codes run from 0 to 4; parse stores whatever int the JSON holds without checking it
	 * against this range.
	 */
	public static final int TYPE_BIRTHDAY = 0;
	public static final int TYPE_MOBILE = 1;
	public static final int TYPE_WORK_PHONE = 2;
	public static final int TYPE_EMAIL = 3;
	public static final int TYPE_KDWB = 4;

	private static final long serialVersionUID = 1L;

	public String text;
	public String value;
	public int type;

	public ProfileField() {
	}

	public ProfileField(String text, String value, int type) {
		this.text = text;
		this.value = value;
		this.type = type;
	}

	public static ProfileField parse(JSONObject jobj) throws Exception {
		ProfileField item = new ProfileField();
		item.text = ApiResponse.optString2(jobj, "text");
		item.value = ApiResponse.optString2(jobj, "value");
		item.type = ApiResponse.optInt2(jobj, "type");
		return item;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
