/*
 * Loads device contacts, posts them to the local-recommend API and routes the reply. onRun fills
 * the fragment's contact lists and sends the request. If the server reports success, onSuccess
 * uploads the merged contacts and matches server users; otherwise it shows all contacts. Errors
 * only dismiss the progress dialog.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.Contact;
import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ContactManager2;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.app.api.LocalRecommendRequest;
import com.dornemex.app.api.LocalRecommendResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import org.json.JSONArray;

class ServerUserLoadTask extends Callback {
    /**
     * Created in fetchServerUsers right before sending and read by applyServerResult; while it is
     * null, applyServerResult does nothing.
     */
    private LocalRecommendResponse serverResponse = null;
    final InviteLocalContactFragment outerFragment;

    ServerUserLoadTask(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String typedResult = (String) result;
        applyServerResult(typedResult);
    }

    @Override
    public void onError(Object result, AbsException e) {
        String typedResult = (String) result;
        handleError(typedResult, e);
    }

    public void handleError(String param, AbsException e) {
        ProgressDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onRun(Object result) throws AbsException {
        String typedResult = (String) result;
        fetchServerUsers(typedResult);
    }

    public void applyServerResult(String param) {
        if (serverResponse != null) {
            if (serverResponse.success) {
                ContactManager2.getInstance(this.outerFragment.mActivity).uploadContacts(this.outerFragment.mActivity, outerFragment.mergedContacts);
                // The upload happens before matching, and both use lists loaded in
                // fetchServerUsers.
                outerFragment.matchLocalContacts(serverResponse.users);
            } else {
                // When the server reports failure, the contacts with invite status applied are
                // shown without server data.
                outerFragment.updateContacts(outerFragment.allContacts);
            }
        }
    }

    public void fetchServerUsers(String param) throws AbsException {
        // These write localContacts, allContacts and mergedContacts on the fragment. applyServerResult and
        // LocalContactMatchTask read them later.
        outerFragment.localContacts = ContactManager2.getInstance(this.outerFragment.mActivity).loadContactsForUpload(this.outerFragment.mActivity);
        outerFragment.allContacts = outerFragment.applyInviteStatus(ContactManager2.getInstance(this.outerFragment.mActivity).loadAllContacts(this.outerFragment.mActivity));
        // mergeWithStore takes localContacts as input, so that load must come first.
        outerFragment.mergedContacts = ContactManager2.getInstance(this.outerFragment.mActivity).mergeWithStore(this.outerFragment.mActivity, outerFragment.localContacts);
        LocalRecommendRequest request = new LocalRecommendRequest();
        request.contacts = new JSONArray();
        // A null merged list still sends a request, with an empty contacts array.
        if (outerFragment.mergedContacts != null) {
            for (Contact c : outerFragment.mergedContacts) {
                // Each merged contact becomes one JSON element; e.g. 40 merged contacts give a
                // 40-element array.
                request.contacts.put(c.toJson());
            }
        }
        // A new response object is passed to HttpRemoter.send, and applyServerResult later reads
        // its success flag and users.
        serverResponse = new LocalRecommendResponse();
        HttpRemoter.send(request, serverResponse);
    }
}
