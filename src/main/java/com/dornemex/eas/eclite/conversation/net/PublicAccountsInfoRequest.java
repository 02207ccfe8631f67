/*
 * Asks for details of several public accounts by posting a JSON body of the form {"ids": [...]} in
 * JSON mode.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询公众号详细信息
 */
public class PublicAccountsInfoRequest extends ApiRequest {

	/**
	 * Must hold the text of a JSON array, such as ["a1","b2"], because getJsonBody parses it; text
	 * that is not an array makes getJsonBody throw.
	 */
	public String ids = null;

	@Override
	public NameValue[] getParams() {
		// No form parameters; the data is sent through getJsonBody.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("ids", new JSONArray(ids));
		return new JSONObject(data);
	}

	@Override
	public void init() {
		setMode(MODE_JSON);
		configure(TYPE_OTHER, "ecLite/convers/pubacct/publicAccountsInfo.action");
	}

}
