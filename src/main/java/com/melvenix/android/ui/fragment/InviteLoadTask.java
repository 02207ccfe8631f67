/*
 * TaskRunner callback that loads all device contacts for InviteFragment. onRun fills contactList
 * through ContactManager2, and onSuccess copies that list into the fragment's contacts and
 * refreshes the adapter. Success and error both dismiss the shared progress dialog.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ContactManager2;
import com.melvenix.android.util.ProgressDialogHelper;

import java.util.List;

class InviteLoadTask extends Callback{
    /**
     * Written by loadLocalContacts and read by refreshList; it stays null if loading never
     * completed.
     */
    List<InvitableContact> contactList = null;
    final InviteFragment outerFragment;

    InviteLoadTask(InviteFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onSuccess(Object result){
        // The result object is cast to String, so the runner must pass a String or null.
        String typedResult = (String)result;
        refreshList(typedResult);
    }

    @Override
    public void onError(Object result,AbsException e) {
        String typedResult = (String)result;
        handleError(typedResult, e);
    }

    public void handleError(String param, AbsException e)  {
        ProgressDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onRun(Object result) throws AbsException {
        String typedResult = (String)result;
        loadLocalContacts(typedResult);
    }

    public void refreshList(String param) {
        ProgressDialogHelper.getInstance().dismiss();
        // A null list leaves the shown contacts unchanged; clearing before addAll makes the new
        // list replace the old one instead of appending to it.
        if(contactList != null) {
            outerFragment.contacts.clear();
            outerFragment.contacts.addAll(contactList);
            outerFragment.contactAdapter.notifyDataSetChanged();
        }
    }

    public void loadLocalContacts(String param) throws AbsException {
        ContactManager2 manager = ContactManager2.getInstance(this.outerFragment.mActivity);
        contactList = manager.loadAllContacts(this.outerFragment.mActivity);
    }
}
