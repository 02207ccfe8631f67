/*
 * Looks up each id in the reply's data array through Cache.getPersonByWbUserId and appends the
 * result to persons in array order. Whatever the cache returns is added without a null check.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WbUsersResponse extends ApiResponse {
    public ArrayList<Person> persons = new ArrayList<Person>();

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if(json.has("data") && !json.isNull("data")) {
            JSONArray users = json.optJSONArray("data");
            for(int i=0;i<users.length();i++){
            	// optString converts non-string elements, such as numbers, to their text, so
            	// numeric ids are looked up too.
            	String userId = users.optString(i);
            	Person  person = Cache.getPersonByWbUserId(userId);
            	persons.add(person);
            }
        }
    }
}
