/*
 * Converts a contact lookup result into JSON for the web page and sends it. handleContacts builds
 * one object per person with personId, personName, avatarUrl and an emails array taken from that
 * person's login contacts of type "E". Each object is appended to the caller's personsArray, which
 * is stored under persons in resultJson. Both JSON containers come from the constructor, so
 * objects are added after whatever the caller already put there.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonsCallback extends TaskCallback {
	final NewsWebViewActivity activity;
	final JSONArray personsArray;
	final JSONObject resultJson;
	
	PersonsCallback(NewsWebViewActivity outer, JSONArray personsArray2, JSONObject resultJson2) {
		activity = outer;
		personsArray = personsArray2;
		resultJson = resultJson2;
	}

	@Override
	public void onResult(Object data) {
		handleContacts((ApiResponse) data);
	}

    public void handleContacts(ApiResponse data) {
        // A failed response returns without any reply to the page.
        if (!data.isSuccess()) {
            return;
        }
        ExtPersonListResponse result = (ExtPersonListResponse) data;
        if (result == null) {
            return;
        }

        // A null extPersons list or a null person throws NullPointerException here, and nothing in
        // this method catches it.
        for (int i = 0; i < result.extPersons.size(); i++) {
            JSONArray emailArray = new JSONArray();
            JSONObject personObj = new JSONObject();
            ContactPerson contact = result.extPersons.get(i);
            String personId = contact.id;
            String personName = contact.name;
            String photoUrl = contact.photoUrl;
            // Name and avatar are written only when the id is non-empty; otherwise the object
            // holds just the emails but is still appended.
            if (!StrUtils.isEmptyOrNullString(personId)) {
                try {
                    personObj.put("personId", personId);
                    personObj.put("personName", personName);
                    personObj.put("avatarUrl", photoUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Example: login contacts of types E, P and E with values v1, v2 and a blank string
            // yield emails [v1]. A contact whose type is null throws.
            for (int ii = 0; ii < contact.mLoginContacts.size(); ii++) {
                if (result.extPersons.get(i).mLoginContacts.get(ii).type
                        .equals("E")) {
                    String email = result.extPersons.get(i).mLoginContacts
                            .get(ii).value;
                    if (StrUtils.isBlankString(email)) {
                        continue;
                    }
                    emailArray.put(email);
                }
            }
            try {
                personObj.put("emails", emailArray);
                personsArray.put(personObj);
                // Putting the same array on every pass leaves persons holding every appended
                // object; with no persons, the key is never set here.
                resultJson.put("persons", personsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty person list still sends resultJson, holding only what the caller put there.
        if (resultJson != null) {
            activity.sendResultToWeb(resultJson);
        }
    }
}
