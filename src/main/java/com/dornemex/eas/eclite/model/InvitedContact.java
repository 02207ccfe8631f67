/*
 * Represents a phone contact chosen for invitation. It keeps the raw number together with a
 * normalized copy that has spaces and hyphens removed; the JSON constructor and setNumber both
 * refresh that copy. Static helpers turn a list of contacts into the comma-joined string or the
 * JSON array of phone and name objects that requests use.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitedContact implements Serializable {

	private static final long serialVersionUID = 6209214337587634932L;
	private String name = "";
	private String id = "";
	private String number = "";
	private String sort_key = "";
	private boolean isChecked = false;
	/**
	 * Stays null after the no-argument constructor until setNumber is called; the helpers below
	 * skip contacts whose normalized number is null.
	 */
	private String numberFixed;
	
	public String activedStatus;
	public boolean isInvited = false;

	public InvitedContact() {
	}

	/**
	 * Marks the contact as already invited; name and id keep their "" defaults because the JSON
	 * supplies only mobile and status.
	 */
	public InvitedContact(JSONObject json) {
		isInvited = true;
		number = json.optString("mobile");
		numberFixed = getFixedNumber(number);
		activedStatus = json.optString("status");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getNumberFixed() {
		return numberFixed;
	}

	public String getSort_key() {
		return sort_key;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	

	public void setNumber(String number) {
		this.number = number;
		// Recomputes the normalized number so the two fields stay in step.
		this.numberFixed = getFixedNumber(number);
	}

	public void setSort_key(String sort_key) {
		this.sort_key = sort_key;
	}
	
	public static List<InvitedContact> listPhonePeoples(JSONArray array) {
		int length = array.length();
		List<InvitedContact> list = new ArrayList<InvitedContact>(length);
		for (int i = 0; i < length; i++) {
			list.add(new InvitedContact(array.optJSONObject(i)));
		}
		return list;
	}
	
	


	// -----------------STATIC METHOD-----------
	public static String getFixedNumber(String sourceNumber) {
		if(sourceNumber == null){
			return null;
		}
		return sourceNumber.replaceAll(" ", "").replaceAll("-", "");
	}

	/**
	 * Joins the normalized numbers with commas, skipping null entries and null numbers, and then
	 * trims the trailing comma: numbers "1 2" and "3-4" give "12,34". The result is null for a
	 * null or empty list, or when no entry contributes a number.
	 */
	public static String getAllInvitedMobiles(ArrayList<InvitedContact> contactList) {
		if (contactList == null || contactList.size() == 0) {
			return null;
		} else {
			StringBuffer sbInvitedPhone = new StringBuffer();
			for (InvitedContact invitedContact : contactList) {
				if (invitedContact == null) {
					continue;
				}
				String invitedMobile = invitedContact.getNumberFixed();
				if (invitedMobile != null) {
					sbInvitedPhone.append(invitedMobile);
					sbInvitedPhone.append(",");
				}
			}
			if (sbInvitedPhone.length() > 0) {
				return sbInvitedPhone.substring(0, sbInvitedPhone.length() - 1);
			} else {
				return null;
			}
		}
	}

	
	/**
	 * Builds one {"phone","name"} object per usable number, skipping the same entries as
	 * getAllInvitedMobiles. Unlike that method, a non-empty list with no usable numbers yields an
	 * empty array rather than null; a null or empty list still returns null.
	 */
	public static JSONArray getInvitedMobilesArray(ArrayList<InvitedContact> contactList) {
		if (contactList == null || contactList.size() == 0) {
			return null;
		} else {
			JSONArray jsonArray = new JSONArray();
			for (InvitedContact invitedContact : contactList) {
				if (invitedContact == null) {
					continue;
				}
				String invitedMobile = invitedContact.getNumberFixed();
				String name = invitedContact.getName();
				System.out.println("getInvitedMobilesArray == "+invitedMobile);
				System.out.println("getInvitedMobilesArray == "+name);
				if (invitedMobile != null) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("phone", invitedMobile);
                        jsonObject.put("name", name);
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return jsonArray;
		}
	}
	
	/**
	 * Two nulls do not count as the same number; comparison is exact, so pass values from
	 * getFixedNumber when spacing may differ.
	 */
	public static boolean ifSameNumber(String value1, String value2){
		return value1 != null && value2 != null && value1.equals(value2); 
	}
}
