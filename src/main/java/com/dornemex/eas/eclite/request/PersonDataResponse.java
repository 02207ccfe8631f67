/*
 * Parses at most one person from data and copies its oId into oid, so the list ends with one entry
 * or none.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.CommonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class PersonDataResponse extends CommonResponse {
    public ArrayList<com.dornemex.eas.eclite.model.Person> persons = new ArrayList<>();

    @Override
    protected void parseBody(JSONObject jsonObject) throws Exception {
        // A missing or JSON-null data leaves the list empty instead of failing.
        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
            com.dornemex.eas.eclite.model.Person person = com.dornemex.eas.eclite.model.Person.parse(jsonObject.optJSONObject("data"));
            person.oid = jsonObject.optJSONObject("data").optString("oId");
            this.persons.add(person);
        }
    }
}
