/*
 * Maps the adapter's invite callbacks onto the activity's updateInviteStatus, one status code for
 * each callback, keeping the codes in one place.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.ui.adapter.InviteContactAdapter;

/**
 * Sends invite events to updateInviteStatus with these codes: start 1, success 2, failure 3.
 */
class ExtraFriendContactActionListener implements InviteContactAdapter.InviteListener {
    final  ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendContactActionListener(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onInviteSuccess(InvitableContact contact, String id) {
        // The returned id is not used; only the contact and its status are passed on.
        this.outerActivity.updateInviteStatus(contact, 2);
    }

    @Override
    public void onAddStart(InvitableContact contact) {
        this.outerActivity.updateInviteStatus(contact, 1);
    }

    @Override
    public void onAddFailed(InvitableContact contact) {
        this.outerActivity.updateInviteStatus(contact, 3);
    }
}
