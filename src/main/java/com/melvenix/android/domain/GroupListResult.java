/*
 * Parses a group-list response envelope: a success flag, an error code and message, and two group
 * lists taken from "data". Both constructors funnel into constructJson. The string form first
 * parses the text and wraps a syntax error in a WeiboException that carries the raw text.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListResult implements Serializable {

	private boolean success;
	private String errorMessage = "";
	private int errorCode = 0;
	/**
	 * Both lists start empty and constructJson only appends, so a missing or empty array leaves an
	 * empty list, never null.
	 */
	private ArrayList<Group> groups = new ArrayList<Group>();
	private List<Group> unGroups = new ArrayList<Group>();

	public GroupListResult() {
	}

	public GroupListResult(JSONObject jsonObject) throws WeiboException {
		constructJson(jsonObject);
	}

	public GroupListResult(String jsonString) throws WeiboException {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + jsonString, e);
		}

		constructJson(jsonObject);
	}

	private void constructJson(JSONObject json) throws WeiboException {

		// Missing keys fall back to false, 0 and an empty string.
		success = json.optBoolean("success");
		errorCode = json.optInt("errorCode");
		errorMessage = json.optString("errorMessage");

		JSONObject data = json.optJSONObject("data");

		if (data != null) {
			JSONArray array = data.optJSONArray("groups");

			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// Each entry is passed as optJSONObject's result, which is null for a
					// non-object entry.
					groups.add(new Group(array.optJSONObject(i)));
				}
			}

			JSONArray unGroupsArray = data.optJSONArray("unGroups");

			if (unGroupsArray != null && unGroupsArray.length() > 0) {
				for (int i = 0; i < unGroupsArray.length(); i++) {
					unGroups.add(new Group(unGroupsArray.optJSONObject(i)));
				}

			}

		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	public ArrayList<Group> getGroups() {
		return groups;
	}

	public List<Group> getUnGroups() {
		return unGroups;
	}
}
