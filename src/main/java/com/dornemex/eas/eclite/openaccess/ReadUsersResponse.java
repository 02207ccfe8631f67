/*
 * Builds persons from the userId of each object in data.users, resolving each id through Cache. An
 * id with no cached Person still gets a new empty Person, so persons keeps one entry per array
 * element, in order.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadUsersResponse extends ApiResponse {
    public ArrayList<Person> persons = new ArrayList<Person>();

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if(json.has("data") && !json.isNull("data")) {
            JSONObject data = json.optJSONObject("data");
            JSONArray users = data.optJSONArray("users");
            for(int i=0;i<users.length();i++){
            	// getJSONObject throws if an element is not an object, which ends parsing and
            	// keeps the persons added so far.
            	String userId = users.getJSONObject(i).optString("userId");
            	Person  person = Cache.getPersonByWbUserId(userId);
            	if(person != null){
            		persons.add(person);
            	}else{
            		Person per =new Person();
            		persons.add(per);
            	}
            }
        }
    }
}
