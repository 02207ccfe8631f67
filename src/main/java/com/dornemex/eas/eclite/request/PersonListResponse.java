/*
 * Parses the data array into a list of Person objects in array order.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.CommonResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonListResponse extends CommonResponse {
    private List<Person> personList = new LinkedList<>();

    @Override
    protected void parseBody(JSONObject jsonObject) throws Exception {
        // A missing or non-array data throws, while an empty array gives an empty list. The list
        // is never cleared, so a second parse appends to it.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            Person person = Person.parse(jsonArray.getJSONObject(i));
            this.personList.add(person);
        }
    }

    public List<Person> getPersonList() {
        return this.personList;
    }

    public int getCount() {
        return this.personList.size();
    }
}
