/*
 * Carries an oId and a token to the open-access getPersonsByOids path. Both the name-value
 * parameters and the JSON body are filled from the same two fields, which are set through the
 * setters.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class PersonsByOidsRequest extends ApiRequest {
	private String token;
	private String oId;

    public String getOId() {
        return oId;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setOId(String s) {
        oId = s;
    }
    
    public void setToken(String s) {
        token = s;
    }
    
	@Override
	public NameValue[] getParams() {
		// The single oId field is sent under the key oids, both here and in the body.
		return NameValue.of("oids",oId).add("token", token).toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject js = new JSONObject();
		js.put("oids",oId);
		js.put("token", token);
		return js;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN,"openaccess/user/getPersonsByOids");
	}
	
	/**
	 * JSON mode is reported by this override rather than set with setMode in init.
	 */
	@Override
    public boolean isJsonMode() {
        return true;
    }
}
