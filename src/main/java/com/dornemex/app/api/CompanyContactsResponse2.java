/*
 * Turns the data array of a reply into a list of Network2 company contacts by passing it to
 * Network2.getCompanyContacts.
 */
package com.dornemex.app.api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.domain.Network2;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class CompanyContactsResponse2 extends ApiResponse {

    public List<Network2> companyContacts;

    @Override
    protected void parseBody(JSONObject json) throws Exception {
        if (json != null) {
            // optJSONArray gives null when data is missing or is not an array, and that null is
            // passed on unchanged.
            JSONArray data = json.optJSONArray("data");
            companyContacts = Network2.getCompanyContacts(data);
        }
    }
}
