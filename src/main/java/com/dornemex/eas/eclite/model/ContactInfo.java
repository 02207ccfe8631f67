/*
 * Holds one contact entry: a name, a type code, a value, a publicid and a permission flag. It
 * converts lists of these entries to a JSON array and parses single entries from JSON. It also
 * loads the logged-in user's contact JSON from UserPrefs. Each stored element goes through parse
 * and is sorted into one of three lists keyed by TYPE_EMAIL, TYPE_PHONE and TYPE_OTHER.
 */
package com.dornemex.eas.eclite.model;

import com.melvenix.android.model.BaseModel;
import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactInfo extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_EMAIL = "E";
	public static final String TYPE_PHONE = "P";
	public static final String TYPE_OTHER = "O";

	public static final String PERMISSION_WRITABLE = "W";
	public static final String PERMISSION_READONLY = "R";

	public String name;
	public String type;
	public String value;
	public String publicid;
	/**
	 * The "W" default only lasts for objects built directly; parse overwrites it with whatever the
	 * JSON yields.
	 */
	public String permission = "W";

	/**
	 * Returns null, not an empty array, for a null or empty list; otherwise one toJson() result
	 * per element in list order.
	 */
	public static JSONArray constructJSONArray(List<ContactInfo> contactList) {
		JSONArray arr = null;
		if (contactList != null && !contactList.isEmpty()) {
			arr = new JSONArray();

			for (ContactInfo ci : contactList) {
				arr.put(ci.toJson());
			}
		}
		return arr;
	}
	
	//本人的所有联系信息，按邮箱、电话、其他分组
	public static Map<String,List<ContactInfo>> getMyContactsFromJson(){
		//联系方式的json
		String contactJsonStr = UserPrefs.getContactLoginJson();
		// Stays null when the stored string is not a JSON array, because the exception is
		// swallowed before the map is created.
		Map<String,List<ContactInfo>> map = null;
		try {
			//联系信息的列表
			JSONArray jsonArray = new JSONArray(contactJsonStr);
			//获取邮箱、电话、等其他类的所有信息
			map = new HashMap<String, List<ContactInfo>>();
			List<ContactInfo> emailList = new ArrayList<ContactInfo>();
			List<ContactInfo> phoneList = new ArrayList<ContactInfo>();
			List<ContactInfo> otherList = new ArrayList<ContactInfo>();
			// An exception inside this loop, for example from a null type, skips the puts below,
			// so the caller gets an empty map with no keys.
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject json = jsonArray.getJSONObject(i);
				ContactInfo contactInfo = ContactInfo.parse(json);
				if(contactInfo != null){
					// Entries whose type is not E, P or O are dropped, not grouped.
					if(contactInfo.type.equals(TYPE_EMAIL)){
						emailList.add(contactInfo);
					}else if(contactInfo.type.equals(TYPE_PHONE)){
						phoneList.add(contactInfo);
					}else if(contactInfo.type.equals(TYPE_OTHER)){
						otherList.add(contactInfo);
					}
				}
			}
			// All three keys are present after a clean parse, each mapped to a list that may be
			// empty.
			map.put(TYPE_EMAIL, emailList);
			map.put(TYPE_PHONE, phoneList);
			map.put(TYPE_OTHER, otherList);
		} catch (Exception e) {
		}
		return map;
	}
	
	/**
	 * The object is created before any field is read, so a failure partway returns a partly filled
	 * object rather than null.
	 */
	public static ContactInfo parse(JSONObject json){
		ContactInfo contactInfo=null;
		try {
			contactInfo = new ContactInfo();
			contactInfo.name = ApiResponse.optString2(json, "name");
			contactInfo.type = ApiResponse.optString2(json, "type");
			contactInfo.value = ApiResponse.optString2(json, "value");
			contactInfo.publicid = ApiResponse.optString2(json, "publicid");
			contactInfo.permission = ApiResponse.optString2(json, "permission");
		} catch (Exception e) {
		}
		return contactInfo;
	}


}
