/*
 * Request that toggles a group's favorite state at ecLite/convers/toggleGroupFavorite.action,
 * sending groupId and status as form parameters.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class GroupFavoriteRequest extends ApiRequest
{
	private String groupId = "";

	/**
	 * Defaults to 1 if setStatus is never called; getParams sends it through withInt.
	 */
	private int status = 1;

	@Override
	public NameValue[] getParams()
	{
		return NameValue.of("groupId", groupId).withInt("status", status).toArray();
	}

	@Override
	public void init()
	{
		configure(TYPE_OTHER, "ecLite/convers/toggleGroupFavorite.action");
	}

	public String getGroupId()
	{
		return groupId;
	}

	public int getStatus()
	{
		return status;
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
