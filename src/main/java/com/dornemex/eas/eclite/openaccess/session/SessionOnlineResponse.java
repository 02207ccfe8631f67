/*
 * Reads an online count and a list of person ids from the response's data, which is read with
 * getString and then parsed a second time as JSON.
 */
package com.dornemex.eas.eclite.openaccess.session;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionOnlineResponse extends ApiResponse {
	
	private int onlineCount;
	private ArrayList<String> personIds = new ArrayList<String>();

	@Override
	protected void parseBody(JSONObject obj) throws Exception {
		// A data string that is not valid JSON makes the JSONObject constructor throw out of
		// parseBody.
		String data = obj.getString("data");
		JSONObject joData = new JSONObject(data);
		if(joData != null)
		{
			if(joData.has("onlineCount"))
			{
				onlineCount = joData.optInt("onlineCount");
			}
			if(joData.has("personInfo"))
			{
				JSONArray jsonArray = joData.optJSONArray("personInfo");
				if(jsonArray != null)
				{
					for(int i=0;i< jsonArray.length();i++)
					{
						String personId = jsonArray.getString(i);
						
						// Entries that StrUtils.isEmptyOrNullString flags are skipped, so
						// personIds can be shorter than personInfo.
						if(!StrUtils.isEmptyOrNullString(personId))
						{
							personIds.add(personId);
						}
					}
				}
			}
		}
	}

	public int getOnlineCount() {
		return onlineCount;
	}

	public ArrayList<String> getPersonIds() {
		return personIds;
	}

	
	
}
