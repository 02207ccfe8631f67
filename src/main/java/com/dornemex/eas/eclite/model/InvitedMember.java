/*
 * Parses one invited member from a non-null JSON object; the "inviteId" key fills the field
 * invited, and missing keys become empty strings through optString.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;

import org.json.JSONObject;

public class InvitedMember implements Serializable {
	public String invited;
	public String name;
	public String photoUrl;
	public String processStatus;
	public String phone;
	
	
	public static InvitedMember parseFromJson(JSONObject json) {
		InvitedMember invitedMember = new InvitedMember();
		invitedMember.invited = json.optString("inviteId");
		invitedMember.name = json.optString("name");
		invitedMember.photoUrl = json.optString("photoUrl");
		invitedMember.processStatus = json.optString("processStatus");
		invitedMember.phone = json.optString("phone");
		return invitedMember;
	}
}
