/*
 * Reads ContactPerson entries from a reply whose data is either a bare array or an object holding
 * an "extperson" array.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class ExtPersonListResponse extends ApiResponse {

    /**
     * Stays null when data is missing or is neither an array nor an object. Otherwise it is a new
     * list, possibly empty.
     */
    public List<ContactPerson> extPersons;

    @Override
    protected void parseBody(JSONObject jsonData) throws Exception {
        // The array shape is tried first. optJSONArray gives null for an object or a missing key,
        // which sends control to the object branch.
        JSONArray data = jsonData.optJSONArray("data");
        if (data == null) {
            JSONObject jb = jsonData.optJSONObject("data");
            if (jb == null) {
                return;
            }
            JSONArray ja = jb.optJSONArray("extperson");
            extPersons = new ArrayList<>();
            // A missing "extperson" array leaves an empty list rather than null, because the loop
            // condition checks ja.
            for (int i = 0; ja != null && i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array.
                if (jo != null) {
                    ContactPerson cp = new ContactPerson(jo);
                    extPersons.add(cp);
                }
            }
        } else {
            extPersons = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jo = data.optJSONObject(i);
                if (jo != null) {
                    ContactPerson cp = new ContactPerson(jo);
                    extPersons.add(cp);
                }
            }
        }
    }
}
