/*
 * Reads the photo URL from the photoURL key of the data object. With no data object photoUrl stays
 * null; with the key missing it becomes the empty string.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

//"data": {
//	"photoURL": "photo.jpg"
//},
public class PhotoUrlResponse extends ApiResponse{
	public String photoUrl;
	public PhotoUrlResponse() {
	}
	
	@Override
	protected void parseBody(JSONObject json) throws Exception {
		
		JSONObject dataNode=json.optJSONObject("data");
		if (dataNode!=null) {
			photoUrl=dataNode.optString("photoURL");
		} 
		
	} 

}
