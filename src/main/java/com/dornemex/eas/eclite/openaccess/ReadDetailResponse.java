/*
 * Reads the read and upload counts, the owner id and a list of user ids from the reply's data
 * object, removes repeated ids, then looks each id up in Cache to build persons. persons stays
 * aligned with users: an id with no cached Person gets a new empty Person at the same index, so
 * callers can pair the two lists by position.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadDetailResponse extends ApiResponse {
    public int readCount;
    public int uploadCount;
    public String ownerId;
    public ArrayList<Person> persons = new ArrayList<Person>();
    public ArrayList<String> users = new ArrayList<String>();
    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if(json.has("data") && !json.isNull("data")) {
            JSONObject data = json.optJSONObject("data");
            readCount=data.optInt("readCount");
            uploadCount=data.optInt("uploadCount");
            ownerId=data.optString("ownerId");
            JSONArray arr =data.optJSONArray("users");
            for (int i=0;arr != null && i<arr.length();i++){
                users.add(arr.optString(i));
            }
            // drop duplicate user ids, keeping their order
            Set<String> s = new LinkedHashSet<String>(users);
            users = new ArrayList<String>(s);
            if (users==null || users.isEmpty()){
            	return;
            }else{
            // For ids a, b, a, the de-duplicated list is a, b, so this loop adds exactly two
            // persons.
            for (int j=0;j<users.size();j++){
                Person person = Cache.getPersonByWbUserId(users.get(j));
            	if(person != null){
            		persons.add(person);
            	}else{
            		Person per =new Person();
            		persons.add(per);
            	}
            }}
        }
    }
}
