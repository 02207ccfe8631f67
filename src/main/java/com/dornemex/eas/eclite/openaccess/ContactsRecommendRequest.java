/*
 * Asks openaccess/encmobile/contactsrecommend for recommendations from a user id, two option
 * strings and an optional contact list, all sent as a JSON body. needsSignature returns true, so
 * the request is flagged for signing.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.domain.Contact;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;

public class ContactsRecommendRequest extends AppKeyRequest{
	public String userid;
	public String showUnjoinable;
	public String withReturn;
	public List<Contact> contacts;
	
	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject result = new JSONObject();
		result.put("userid", userid);
		result.put("showunjoinable", showUnjoinable);
		result.put("withreturn", withReturn);
		// A null or empty list leaves out the contacts key entirely rather than sending an empty
		// array. Each contact is serialized by its own toJson.
		if (contacts!=null && !contacts.isEmpty()) {
			JSONArray array=new JSONArray();
			for (Contact contact : contacts) {
				array.put(contact.toJson());
			}
			result.put("contacts", array); 			
		} 
		return result;
	}
	
	@Override
	public boolean isJsonMode() {
		return true;
	}
	
	@Override
	public boolean needsSignature() { 
		return true;
	}
	
	@Override
	public void init() {
		configure(TYPE_OPEN, "openaccess/encmobile/contactsrecommend");
		
	}
}
