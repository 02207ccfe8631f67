/*
 * Holds a registration serial and registration state, read from the data part of a server reply.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStatus implements Serializable {
	
	private static final long serialVersionUID = -5669817420860892639L;
	/** The serial. 注册请求的流水号，在使用该流水号注册时无需再发短信 */
	public String serial;
	/** The reg status.-1未注册；0已经建立阶段一状态；1已注册可以登录*/
	public int regStatus ;
	
	public RegisterStatus(){
	}
	
	public RegisterStatus(JSONObject json){
		constructJson(json);
	}

	/**
	 * A reply whose success flag is false or missing becomes a WeiboException carrying
	 * errorMessage and errorCode, which is 0 when absent. Invalid JSON is rethrown with the raw
	 * text appended.
	 */
	public RegisterStatus(String json) throws WeiboException{
		try {
			JSONObject js = new JSONObject(json);
			if(!js.optBoolean("success")){
				String eMsg = js.optString("errorMessage");
				int errCode = js.optInt("errorCode");
				throw new WeiboException(eMsg, errCode);
			}else{
				JSONObject data = js.optJSONObject("data");
				constructJson(data);
			}
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + json, e);
		}
	}
	
	/**
	 * Missing keys give an empty serial and a regStatus of 0, not -1.
	 */
	private void constructJson(JSONObject json){
		this.serial = json.optString("serial");
		this.regStatus = json.optInt("regStatus");
	}
}
