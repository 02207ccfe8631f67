/*
 * Request that toggles a group's top state via toggleGroupTop.action; init switches to MODE_JSON,
 * and groupId and status go into the object built by getJsonBody.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class GroupTopRequest extends ApiRequest
{
	/**
	 * Has no default: if setGroupId is never called it stays null, and org.json put then leaves
	 * the key out.
	 */
	private String groupId;

	private int status = 1;

	@Override
	public NameValue[] getParams()
	{
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception
	{
		JSONObject json = new JSONObject();
		json.put("groupId", groupId);
		json.put("status", status);
		return json;
	}

	@Override
	public void init()
	{
		setMode(MODE_JSON);
		configure(TYPE_OTHER, "ecLite/convers/toggleGroupTop.action");
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
}
