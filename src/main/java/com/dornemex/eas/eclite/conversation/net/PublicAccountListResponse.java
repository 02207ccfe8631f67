/*
 * Parses a public account list reply by turning each entry of data.list into a Person, in server
 * order.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公众号列表
 */
public class PublicAccountListResponse extends ApiResponse {
	/**
	 * Stays null when data or data.list is missing or empty, so callers must check for null, not
	 * for an empty list.
	 */
	public List<Person> publicAccounts;

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			JSONArray list = data.optJSONArray("list");
			if (list != null && list.length() > 0) {
				publicAccounts = new ArrayList<Person>();
				for (int i = 0; i < list.length(); i++) {
					// A non-object entry makes optJSONObject return null, which is passed on to
					// Person.parse.
					Person person = Person.parse(list.optJSONObject(i));
					publicAccounts.add(person);
				}
			}
		}
	}
}
