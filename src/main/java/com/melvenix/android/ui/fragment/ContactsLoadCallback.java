/*
 * Fetches the signed-in user's contact details and shows them on SetProfileActivity in two steps
 * run through TaskRunner. onRun calls loadContacts, which fills the activity's contactsByType map,
 * and onSuccess calls refreshContacts, which draws the rows from that map. The map, keyed by the
 * type codes E, P and O, carries the loaded data from the first step to the second, and the static
 * SetProfileActivity.genderOptions list is also refilled while loading. The String argument each
 * callback receives is cast but never read, and errors reach onLoadError, whose body is empty.
 */
package com.melvenix.android.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.openaccess.PersonInfoByIdRequest;
import com.dornemex.eas.eclite.model.ContactInfo;
import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

class ContactsLoadCallback extends TaskRunner.Callback {

    final SetProfileActivity activity;

    ContactsLoadCallback(SetProfileActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.melvenix.android.network.TaskRunner.Callback#onSuccess(java.lang.Object)
     */
    @Override
    public void onSuccess(Object get) {
        this.refreshContacts((String) get);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.melvenix.android.network.TaskRunner.Callback#onError(java.lang.Object, com.melvenix.android.network.exception.AbsException)
     */
    @Override
    public void onError(Object executor, AbsException exception) {
        this.onLoadError((String) executor, exception);
    }

    // Executed on error.
    public void onLoadError(String get, AbsException exception) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.melvenix.android.network.TaskRunner.Callback#onRun(java.lang.Object)
     */
    @Override
    public void onRun(Object get) throws AbsException {
        this.loadContacts((String) get);
    }

    // Executed on normal case
    public void refreshContacts(String get) {
        // Returns without touching any view when the activity is null or finishing, because the
        // load can complete after the screen has been left.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        // Update all views.
        this.activity.refreshProfileViews();

        // A missing or empty map hides all three contact areas; otherwise each type's list is
        // redrawn. Map.get returns null for an absent key, and that null is passed on to
        // refreshContactItems as is.
        if (this.activity.contactsByType == null || this.activity.contactsByType.isEmpty()) {
            this.activity.emailAreaView.setVisibility(View.GONE);
            this.activity.phoneAreaView.setVisibility(View.GONE);
            this.activity.otherAreaView.setVisibility(View.GONE);
        } else {
            final List<ContactInfo> emailList = this.activity.contactsByType.get("E");
            final List<ContactInfo> phoneList = this.activity.contactsByType.get("P");
            final List<ContactInfo> otherList = this.activity.contactsByType.get("O");
            this.activity.refreshContactItems(emailList, "E");
            this.activity.refreshContactItems(phoneList, "P");
            this.activity.refreshContactItems(otherList, "O");
        }
        // Runs after either branch with the current edit flag, so it acts on the areas as the
        // branch left them.
        this.activity.updateContactAreaVisibility(this.activity.editing);
    }

    /**
     * Sends a PersonInfoByIdRequest for the current user alone: the id list has one entry and is
     * serialized as a JSON array string such as ["42"]. HttpRemoter.send fills the response object
     * passed to it. On success only the first returned person is used; its details go to
     * saveUserDetail and its contacts are split by type into the map. A successful reply with no
     * persons or no contacts leaves contactsByType as it was. An unsuccessful reply replaces the
     * map with ContactInfo.getMyContactsFromJson().
     */
    public void loadContacts(String get) throws AbsException {
        PersonInfoByIdRequest extPersonRequest = new PersonInfoByIdRequest();
        ArrayList<String> idList = new ArrayList<String>();
        idList.add(CurrentUser.get().id);
        JSONArray idArray = new JSONArray(idList);
        if (idArray != null) {
            extPersonRequest.personIds = idArray.toString();
            ExtPersonListResponse getExtPersonsResponse = new ExtPersonListResponse();
            HttpRemoter.send(extPersonRequest, getExtPersonsResponse);
            if (getExtPersonsResponse.isSuccessful()) {
                if ((getExtPersonsResponse.extPersons != null) && (!getExtPersonsResponse.extPersons.isEmpty())) {
                    ContactPerson personInfo = getExtPersonsResponse.extPersons.get(0);
                    if (personInfo != null) {
                        this.activity.saveUserDetail(personInfo);
                        List<ContactInfo> items = personInfo.getAllContacts();
                        if ((items != null) && (!items.isEmpty())) {
                            // An existing map is cleared and reused rather than replaced, so any
                            // other holder of the same map instance sees the new contents.
                            if (this.activity.contactsByType == null) {
                            	this.activity.contactsByType = new HashMap<String, List<ContactInfo>>();
                            } else {
                            	this.activity.contactsByType.clear();
                            }
                            List<ContactInfo> emailList = new ArrayList<ContactInfo>();
                            List<ContactInfo> phoneList = new ArrayList<ContactInfo>();
                            List<ContactInfo> otherList = new ArrayList<ContactInfo>();
                            // genderOptions is static and shared by every SetProfileActivity
                            // instance; it is emptied here and refilled with each distinct
                            // non-empty contact name in first-seen order.
                            if (SetProfileActivity.genderOptions == null) {
                            	SetProfileActivity.genderOptions = new ArrayList<String>();
                            } else {
                            	SetProfileActivity.genderOptions.clear();
                            }
                            for (int i = 0; i < items.size(); i++) {
                                ContactInfo contactInfo = items.get(i);
                                if (contactInfo != null) {
                                    if (!TextUtils.isEmpty(contactInfo.name)) {
                                        if (!SetProfileActivity.genderOptions.contains(contactInfo.name)) {
                                            SetProfileActivity.genderOptions.add(contactInfo.name);
                                        }
                                    }
                                    // Null items are skipped. Items whose type is not E, P or O
                                    // still add their name to genderOptions but go into no list.
                                    if (contactInfo.type.equals("E")) {
                                        emailList.add(contactInfo);
                                    } else if (contactInfo.type.equals("P")) {
                                        phoneList.add(contactInfo);
                                    } else if (contactInfo.type.equals("O")) {
                                        otherList.add(contactInfo);
                                    }
                                }
                            }
                            // All three keys are put even when their lists are empty, so after a
                            // successful load refreshContacts receives non-null lists.
                            this.activity.contactsByType.put("E", emailList);
                            this.activity.contactsByType.put("P", phoneList);
                            this.activity.contactsByType.put("O", otherList);
                            // The whole item list, including items of unknown type, is stored as
                            // JSON in UserPrefs; any exception there is caught and ignored, and
                            // the map built above is kept.
                            try {
                                UserPrefs.setContactLoginJson(new Gson().toJson(items));
                            } catch (Exception e) {
                            }
                        }
                    }
                }

            } else {
            	this.activity.contactsByType = ContactInfo.getMyContactsFromJson();
            }
        }
    }
}
