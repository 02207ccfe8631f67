/*
 * Loads the user's contact entries and hands them to the user info screen. onRun reads a map of
 * contact lists keyed by type from ContactInfo.getMyContactsFromJson. onSuccess merges the E, P
 * and O lists, in that order, into contacts and passes them to fetchContacts; onError does
 * nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ContactsLoadCallback3 extends TaskRunner.Callback<Object> {
    /**
     * Filled by onRun and read by onSuccess; stays null if onRun fails.
     */
    Map<String, List<ContactInfo>> contactsByType = null;
    List<ContactInfo> contacts = new ArrayList();
    final UserInfoHandler userInfoHandler;

    ContactsLoadCallback3(UserInfoHandler userInfoHandler) {
        this.userInfoHandler = userInfoHandler;
    }

    @Override
    public void onError(Object result, AbsException exception) {
    }

    @Override
    public void onRun(Object result) throws AbsException {
        this.contactsByType = ContactInfo.getMyContactsFromJson();
    }

    @Override
    public void onSuccess(Object result) {
        // The activity may be gone by the time the load ends, so drawing into a finishing screen
        // is skipped.
        if ((userInfoHandler.activity == null) || (userInfoHandler.activity.isFinishing())) {
            return;
        }
        if ((this.contactsByType != null) && (!this.contactsByType.isEmpty()) && (this.contactsByType != null)&& (!this.contactsByType.isEmpty())) {
            List<ContactInfo> contactsOfTypeE = this.contactsByType.get("E");
            List<ContactInfo> contactsOfTypeP = this.contactsByType.get("P");
            List<ContactInfo> contactsOfTypeO = this.contactsByType.get("O");
            if (contactsOfTypeE != null) {
                this.contacts.addAll(contactsOfTypeE);
            }
            if (contactsOfTypeP != null) {
                this.contacts.addAll(contactsOfTypeP);
            }
            if (contactsOfTypeO != null) {
                this.contacts.addAll(contactsOfTypeO);
            }

        }

        // Example: 2 E entries, no P key and 1 O entry give a list of 3 in E-then-O order; an
        // empty or null map gives 0, and fetchContacts is not called.
        if (contacts.size() > 0) {
            userInfoHandler.activity.fetchContacts(this.contacts, true);
        }

    }
}
