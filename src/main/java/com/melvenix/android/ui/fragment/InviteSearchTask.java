/*
 * Runs one keyword search over the invite fragment's allContacts. onRun computes the matches with
 * invite status applied, and onSuccess puts them into the shown list or shows the empty view. The
 * keyword is fixed at construction, so each new query needs a new task.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ContactManager2;

import java.util.List;

class InviteSearchTask extends Callback {
    private List<InvitableContact> localContacts = null;
    private List<InvitableContact> serverContacts = null;
    final InviteLocalContactFragment outerFragment;
    final String keyword;

    InviteSearchTask(InviteLocalContactFragment fragment, String kw) {
        super();
        this.outerFragment = fragment;
        keyword = kw;
    }

    @Override
    public void onSuccess(Object result) {
        String typedResult = (String) result;
        refreshList(typedResult);
    }

    @Override
    public void onError(Object result, AbsException e) {
        String typedResult = (String) result;
        handleError(typedResult, e);
    }

    /**
     * An error leaves the currently shown contacts and the empty view as they were.
     */
    public void handleError(String param, AbsException e) {
    }

    @Override
    public void onRun(Object result) throws AbsException {
        String typedResult = (String) result;
        loadContacts(typedResult);
    }

    public void refreshList(String param) {
        // Clearing first means a search with no hits shows an empty list rather than the previous
        // results.
        outerFragment.contacts.clear();
        if (localContacts == null || localContacts.isEmpty()) {
            outerFragment.searchHelper.showEmptyView(keyword);

        } else {
            outerFragment.searchHelper.hideEmptyView();
            outerFragment.contacts.addAll(localContacts);
            // Scrolls back to the first row so the new results are not shown from the middle of
            // the list.
            outerFragment.contactListView.setSelection(0);

        }

        // Runs in both branches so the adapter reflects the cleared or refilled list.
        outerFragment.contactAdapter.notifyDataSetChanged();
    }

    public void loadContacts(String param) throws AbsException {
        this.localContacts = outerFragment.applyInviteStatus(ContactManager2.getInstance(this.outerFragment.mActivity).searchContacts(
                outerFragment.allContacts, keyword));
        this.serverContacts = outerFragment.applyInviteStatus(ContactManager2.getInstance(this.outerFragment.mActivity).filterContacts(
                outerFragment.allContacts, keyword, false));
    }
}
