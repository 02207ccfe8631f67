/*
 * Request that renames a group through ecLite/convers/updateGroupName.action; both fields start as
 * empty strings.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class GroupNameRequest extends ApiRequest
{
	private String groupId = "";

	private String groupName = "";

	@Override
	public NameValue[] getParams()
	{
		// The new name is sent under the key name, not groupName, alongside groupId.
		return NameValue.of("groupId", groupId).of("name", groupName).toArray();
	}

	@Override
	public void init()
	{
		configure(TYPE_OTHER, "ecLite/convers/updateGroupName.action");
	}

	public String getGroupId()
	{
		return groupId;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}
}
