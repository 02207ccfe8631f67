/*
 * Response to the group top toggle; parseBody reads no fields from the JSON body.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class GroupTopResponse extends ApiResponse
{

	@Override
	protected void parseBody(JSONObject json) throws Exception
	{
	}

}
