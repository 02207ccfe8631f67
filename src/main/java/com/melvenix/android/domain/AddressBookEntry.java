/*
 * Models one organisation member, filled either from server JSON through constructJson or from a
 * stored JSON copy through Gson. The two JSON constructors, constructAddressBook and
 * constructStatuses all route server payloads through constructJson. constructJson maps server
 * keys such as "userId" and "headUrl" onto the public fields and hands any nested "status" object
 * to Status. The cursor factories and fromJson instead let Gson fill fields by their Java names,
 * so stored JSON must use those names rather than the server keys. Identity for equals and
 * hashCode rests only on id.
 */
package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织成员实体类
 */
public class AddressBookEntry extends BaseModel implements Serializable {
	
	private static final long serialVersionUID = 1608000492860584608L;
	
	/** The id of addressbook. */
	public String id = "";	
	/** The name of addressbook. */
	public String name = "";	
	
	public String userid = "";
	/** The department of addressbook */
	public String department = "";
	
	public String email = "";
	public String mobile = "";
	public String phones = "";
	public String jobTitle = "";
	public String[] mobile_arry = null;
	public String[] email_arry = null;
	public String ProfileImageURL = "";
	
	public String stort = "";
	public List<String> mobile_phone_array;
	public List<String> email_array;
	
	public Status status = null;//连带此员工最新的一个状态
	public String[] phone_array; //内线电话号码
    /**
	 * <p>
	 * {@code true}公开 {@code false}不公开 *
	 * </p>
	 */
	public boolean isProtected;
	public boolean collect;
	public String network;//标识此通讯录成员是否为【将加入我的团队】的成员

	/**
	 * Instantiates a new entry.
	 */
	public AddressBookEntry() {

	}

	/**
	 * Instantiates a new entry.
	 *
	 * @param json the json
	 * @throws WeiboException the weibo exception
	 */
	public AddressBookEntry(String json) throws WeiboException {
		// A malformed string is rethrown as WeiboException carrying the parser message and the raw
		// input, so callers see a single exception type.
		JSONObject jobj=null;
		try {
			jobj = new JSONObject(json);
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + json, e);
		}
		constructJson(jobj);
	}

	/**
	 * Instantiates a new entry.
	 *
	 * @param json the json
	 * @throws WeiboException the weibo exception
	 */
	public AddressBookEntry(JSONObject json) throws WeiboException {
		constructJson(json);
	}

	/**
	 * Unwraps a reply whose entry sits under the "addressbook" key; returns null rather than
	 * throwing when that key is missing or not an object.
	 */
	public static AddressBookEntry constructAddressBook(String jsonString) throws WeiboException
    {
        AddressBookEntry abk = null;
        try
        {
            JSONObject json = new JSONObject(jsonString);
            JSONObject addressBook = json.optJSONObject("addressbook");
            if (addressBook != null)
            {
                abk = new AddressBookEntry(addressBook);
            }

        }
        catch (JSONException e)
        {
            throw new WeiboException(e.getMessage() + ":" + jsonString, e);
        }
        return abk;
    }

	/**
	 * optString and optBoolean do not throw: a missing key yields an empty string or false. The
	 * three arrays stay null unless the server sends a non-empty array, so readers of mobile_arry,
	 * email_arry and phone_array must allow for null.
	 */
	private void constructJson(JSONObject json) throws WeiboException {
		
		id=json.optString("id");
		userid=json.optString("userId");
		department=json.optString("department");
		name=json.optString("name");
		jobTitle=json.optString("jobTitle");
		ProfileImageURL = json.optString("headUrl");
		collect = json.optBoolean("collect");

		JSONArray array = json.optJSONArray("mobiles");
		if (array != null && array.length()>0){
			mobile_arry = new String[array.length()];
			for(int i=0;i<array.length();i++){
				try {
					// Elements are stored via toString, so a numeric element such as 13800000000
					// is kept as the text "13800000000".
					mobile_arry[i]=array.get(i).toString();
				} catch (JSONException e) {
					throw new WeiboException(e.getMessage() + ":" + array.toString(), e);
				}
			}
		}
		
		JSONArray emailArray = json.optJSONArray("emails");
		if (emailArray != null && emailArray.length()>0){
			email_arry = new String[emailArray.length()];
			for(int i=0;i<emailArray.length();i++){
				try {
					email_arry[i]=emailArray.get(i).toString();
				} catch (JSONException e) {
					throw new WeiboException(e.getMessage() + ":" + emailArray.toString(), e);
				}
			}
		}
		
		JSONArray phoneArray = json.optJSONArray("phones");
		if (phoneArray != null && phoneArray.length()>0){
			phone_array = new String[phoneArray.length()];
			for(int i=0;i<phoneArray.length();i++){
				try {
					phone_array[i]=phoneArray.get(i).toString();
				} catch (JSONException e) {
					throw new WeiboException(e.getMessage() + ":" + phoneArray.toString(), e);
				}
			}
		}
		
		JSONObject  status=json.optJSONObject("status");
		if(status!=null){
			this.status=new Status(status);
		}
	}
	
	/**
	 * Static factory method.
	 *
	 * @param jsonString the json string
	 * @return the entries
	 * @throws WeiboException the weibo exception
	 */
	public static List<AddressBookEntry> constructStatuses(String jsonString) throws WeiboException {
		// The first list is replaced once the size is known. An empty JSON array yields an empty
		// list, and text that is not a JSON array yields a WeiboException.
		List<AddressBookEntry> statuses = new ArrayList<AddressBookEntry>();
		try {
			JSONArray list = new JSONArray(jsonString);
			int size = list.length();
			statuses = new ArrayList<AddressBookEntry>(size);
			for (int i = 0; i < size; i++) {
				statuses.add(new AddressBookEntry(list.optJSONObject(i)));
			}
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + jsonString, e);
		}
		return statuses;
	}

	/**
	 * Needs a cursor already moved to a row with "json" and "sort" columns. The sort value lives
	 * in its own column and is copied onto stort after Gson restores the other fields.
	 */
	public static AddressBookEntry fromFavCursor(Cursor cursor){
		String json =cursor.getString(cursor.getColumnIndex("json"));
		String sort =cursor.getString(cursor.getColumnIndex("sort"));
		AddressBookEntry  abk= new Gson().fromJson(json, AddressBookEntry.class);
		abk.stort=sort;
		return abk;
	}

	public static AddressBookEntry fromJson(String json){
		return new Gson().fromJson(json, AddressBookEntry.class);
	}

	/**
	 * Works like fromFavCursor but reads only the json column, so stort is whatever Gson restores
	 * from the JSON.
	 */
	public static AddressBookEntry fromRecentCursor(Cursor cursor){
		String json =cursor.getString(cursor.getColumnIndex("json"));
		return new Gson().fromJson(json, AddressBookEntry.class);
	}

	/**
	 * Gets the id.
	 * 
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Gets the text.
	 * 
	 * @return text
	 */
	public String getText() {
		return name;
	}

	/**
	 * Gets the profile image url.
	 * 
	 * @return ProfileImageURL
	 */
	public URL getProfileImageURL() {
		// Returns null when the stored text is not a valid URL, which includes the empty default.
		URL url = null;
		try {
			url = new URL(ProfileImageURL);
		} catch (MalformedURLException e) {
		}
		return url;
	}

	@Override
	public String toString() {
		return "Status [createdAt=" ;
	}

	@Override
	public int hashCode() {
		// Hashes only id, matching equals, so entries with equal ids count as the same in sets and
		// maps even when their other fields differ.
		return id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		return this == obj || (obj instanceof AddressBookEntry && id.equals(((AddressBookEntry) obj).id));
	}

}
