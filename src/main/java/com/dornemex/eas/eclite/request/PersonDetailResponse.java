/*
 * Parses the data object into a single Person, kept for the caller to read.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.CommonResponse;

import org.json.JSONObject;

public class PersonDetailResponse extends CommonResponse {
    private Person personDetail;

    @Override
    protected void parseBody(JSONObject jsonObject) throws Exception {
        // getJSONObject throws when data is missing or is not an object, so parseBody fails
        // instead of storing null.
        this.personDetail = Person.parse(jsonObject.getJSONObject("data"));
    }

    public Person getPersonDetail() {
        return this.personDetail;
    }

    public void setPersonDetail(Person person) {
        this.personDetail = person;
    }
}
