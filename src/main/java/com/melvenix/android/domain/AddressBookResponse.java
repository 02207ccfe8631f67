/*
 * Parses an address book JSON reply into a total count and a list of AddressBookEntry objects, one
 * per element of the list array. The string constructor and constructStatuses both build a
 * JSONObject first, wrap syntax errors in WeiboException with the raw text appended, and then
 * share constructJson. fav_status separately reads a single result flag from a different reply.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookResponse implements Serializable {

	private static final long serialVersionUID = 1608000492860584608L;

	public int sumCount = 0;
	public List<AddressBookEntry> addressBook_list;

	public AddressBookResponse() {

	}

	public AddressBookResponse(String jsonString) throws WeiboException {

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {

			throw new WeiboException(e.getMessage() + ":" + jsonString, e);
		}
		constructJson(jsonObject);

	}

	public AddressBookResponse(JSONObject jsonObject) throws WeiboException {
		constructJson(jsonObject);
	}

	private void constructJson(JSONObject json) throws WeiboException {
		if (json != null) {

			sumCount = json.optInt("sumCount");

			JSONArray deptJsonArray = json.optJSONArray("list");
			// addressBook_list stays null, not empty, when list is missing or has zero elements,
			// so readers must handle null.
			if (deptJsonArray != null && deptJsonArray.length() > 0) {
				addressBook_list = new ArrayList<AddressBookEntry>();
				for (int i = 0; i < deptJsonArray.length(); i++) {
					// optJSONObject gives null for an element that is not an object, and that null
					// is passed to AddressBookEntry as is.
					AddressBookEntry addressBookEntry = new AddressBookEntry(deptJsonArray.optJSONObject(i));
					addressBook_list.add(addressBookEntry);
				}
			}
		}
	}

	public static AddressBookResponse constructStatuses(String jsonString) throws WeiboException {

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);

			return new AddressBookResponse(jsonObject);
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + jsonString, e);
		}

	}

	public static Boolean fav_status(String jsonString) throws WeiboException {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			// Reads the key spelled reuslt. A missing key yields an empty string, which returns
			// false as judged by StringUtils.isNotEmpty, and only the exact text true returns
			// true, so TRUE gives false.
			String result = jsonObject.optString("reuslt");
			if (!StringUtils.isNotEmpty(result))
				return false;
			return result.equals("true");
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + jsonString, e);
		}
	}

	@Override
	public String toString() {
		return "Status [createdAt=";
	}

}
