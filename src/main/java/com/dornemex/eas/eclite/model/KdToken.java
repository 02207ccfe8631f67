/*
 * Fetches a token from a remote endpoint and keeps the response fields as strings: getKdToken
 * sends the caller's params, parses the JSON body and fills a new instance through its setters,
 * while the three-argument constructor builds one from known values.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.http.NetRequest;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class KdToken implements Serializable {
	public static final String XTUID = "xtuid";
	public static final String SKEY = "skey";
	public static final String TID = "tid";
	private String code;
	private String description;
	private String token;
	private String mtime;
	private String expiretime;
	
	public KdToken(){
		
	}
	
	/**
	 * code and description stay null here.
	 */
	public KdToken(String token, String mtime, String expiretime) {
		this.token = token;
		this.mtime = mtime;
		this.expiretime = expiretime;
	}

	public static KdToken getKdToken(Map<String, String> params)
			throws Exception {
		KdToken token =null;
		String body = NetRequest.request("https://cloud.vendor.example/api/thirdpart/getTokenByXT",
				params, "UTF-8");
		// A blank body returns null; a body that is not JSON makes the JSONObject constructor
		// throw out of the method, and missing keys become empty strings.
		if (!StrUtils.isBlankString(body)) {
			 token = new KdToken();
			JSONObject jb = new JSONObject(body);
			token.setCode(jb.optString("code"));
			token.setDescription(jb.optString("description"));
			token.setExpiretime(jb.optString("expiretime"));
			token.setMtime(jb.optString("mtime"));
			token.setToken(jb.optString("token"));
		}
		return token;
	}
	
	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	public String getExpiretime() {
		return expiretime;
	}
	public String getMtime() {
		return mtime;
	}
	public String getToken() {
		return token;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
