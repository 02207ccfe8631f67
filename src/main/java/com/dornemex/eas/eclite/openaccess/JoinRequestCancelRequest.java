/*
 * Cancels a join request for the network in networkid through
 * openaccess/newrest/joinRequestCancel, sending a JSON body.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class JoinRequestCancelRequest extends AppKeyRequest{
	 
	public String networkid;
	
	@Override
	public JSONObject getJsonBody() throws Exception { 
		JSONObject result = new JSONObject();
		// The user id is read from CurrentUser at the moment the body is built; it is not stored
		// in the request.
		result.put("userid", CurrentUser.get().getUserId());
		result.put("networkid", networkid);  
		return result;
	}
	
	
	@Override
	public void init() { 
		setMode(MODE_JSON);
		configure(TYPE_OPEN, "openaccess/newrest/joinRequestCancel");
		
	}
}
