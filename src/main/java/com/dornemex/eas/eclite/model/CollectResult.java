package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.http.NetRequest;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class CollectResult implements Serializable {
	private String code;
	private String description;

	/**
	 * params is sent as given, encoded as UTF-8. Request and JSON parse errors propagate to the
	 * caller.
	 */
	public CollectResult collectFile(Map<String, String> params)
			throws Exception {
		String body = NetRequest.request("https://cloud.vendor.example/api/kdrive/collectFile",
				params, "UTF-8");
		if (!StrUtils.isBlankString(body)) {
			JSONObject jb = new JSONObject(body);
		}
		return null;
	}
}
