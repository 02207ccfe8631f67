/*
 * Receives the outcome of the invite sent by InviteContactAdapter.sendInvite. On success it
 * reports an invite-sent event and notifies inviteListener with a null code; on failure it calls
 * onAddFailed. It does not read the WebLink result or the failure message.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.domain.WebLink;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.EventReporter;

class InviteRequestCallback implements ContactManager.ResultListener {
    final InviteContactAdapter adapter;
    final InvitableContact contact;

    InviteRequestCallback(InviteContactAdapter adapter, InvitableContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onResult(WebLink os) {
        // The event's source label depends on showHitCount, so rows shown with hit counts are
        // reported under a different label than plain contact rows.
        if (adapter.showHitCount == true) {
            EventReporter.reportInviteSend(adapter.activity,"同事推荐");
        } else {
            EventReporter.reportInviteSend(adapter.activity,"通讯录");
        }

        if (adapter.inviteListener != null) {
            adapter.inviteListener.onInviteSuccess(contact, null);
        }
    }

    @Override
    public void onFailure(String message) {
        if (adapter.inviteListener != null) {
            adapter.inviteListener.onAddFailed(contact);
        }
    }
}
