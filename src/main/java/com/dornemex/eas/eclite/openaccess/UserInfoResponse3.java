/*
 * Reads hasPhoto, hasUserName, photoUrl and userName from the data object through the base class
 * helpers optBoolean2 and optString2.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class UserInfoResponse3 extends ApiResponse{

	public boolean hasPhoto;
	public boolean hasUserName;
	public String photoUrl;
	public String userName;
	 
	@Override
	protected void parseBody(JSONObject json) throws Exception {
		//获取 data 节点
		JSONObject Data = json.optJSONObject("data");
		// Without a data object, all four fields keep their defaults, false and null.
		if (Data != null) { 
			hasPhoto=optBoolean2(Data, "hasPhoto");
			hasUserName=optBoolean2(Data, "hasUserName");
			photoUrl=optString2(Data, "photoUrl");
			userName=optString2(Data, "userName");
		} 
	}
}
