/*
 * Enriches the invite fragment's contacts with server users. onRun copies data from each server
 * user whose phone equals a contact's fixed number, and onSuccess passes the resulting list to
 * updateContacts.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.domain.NetworkUser;
import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;
import java.util.List;

class LocalContactMatchTask extends Callback {
    private List<InvitableContact> matchedContacts = null;
    final InviteLocalContactFragment outerFragment;
    /**
     * Raw list of server users; each element is cast to NetworkUser, so an element of any other
     * type throws ClassCastException.
     */
    final List serverUsers;

    LocalContactMatchTask(InviteLocalContactFragment fragment, List users) {
        super();
        this.outerFragment = fragment;
        this.serverUsers = users;
    }

    @Override
    public void onSuccess(Object result) {
        String typedResult = (String) result;
        showFilteredResult(typedResult);
    }

    @Override
    public void onError(Object result, AbsException e) {
        String typedResult = (String) result;
        handleError(typedResult, e);
    }

    public void handleError(String param, AbsException e) {
    }

    @Override
    public void onRun(Object result) throws AbsException {
        String typedResult = (String) result;
        filterContacts(typedResult);
    }

    public void showFilteredResult(String param) {
        outerFragment.updateContacts(matchedContacts);
    }

    public void filterContacts(String param) throws AbsException {
        // If allContacts is null, matchedContacts stays null and updateContacts receives null.
        if (outerFragment.allContacts != null) {
            matchedContacts = new ArrayList<InvitableContact>();
            // Every contact is added whether or not it matched, so the result keeps the size and
            // order of allContacts; e.g. 3 contacts and 1 matching user give 3 entries, one of
            // them updated.
            for (InvitableContact c : outerFragment.allContacts) {
                for (Object o : serverUsers) {
                    NetworkUser user = (NetworkUser) o;
                    // A user with a null phone is skipped; if two users share a number, both are
                    // applied in list order, so the later one is applied last.
                    if (user.phone != null && user.phone.equals(c.getNumberFixed())) {
                        c.initFromServerUser(user);
                    }
                }
                matchedContacts.add(c);
            }
        }
    }
}
