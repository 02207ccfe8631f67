/*
 * Accepts a reply without reading anything from its body, since parseBody does nothing and only
 * the base ApiResponse state remains.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class EmptyResponse2 extends ApiResponse {
	
	@Override
	protected void parseBody(JSONObject jsonObj) throws Exception { 
		
	}
}
