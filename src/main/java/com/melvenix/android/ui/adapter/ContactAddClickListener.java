/*
 * Sends a tap on a contact's add button to one of three adapter actions. The choice is made from
 * the adapter's flags at click time, so a mode change after binding still takes effect.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.InvitableContact;

/**
 * click me to add contact.
 */
class ContactAddClickListener implements View.OnClickListener {
    final InviteContactAdapter adapter;
    final InvitableContact contact;

    ContactAddClickListener(InviteContactAdapter adapter, InvitableContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // directAdd wins over inviteMode, and addOrInvite runs only when both are false.
        if (adapter.directAdd) {
            adapter.addContactDirectly(contact);
        } else if (adapter.inviteMode) {
            adapter.sendInvite(adapter.activity, contact);
        } else {
            adapter.addOrInvite(contact, adapter.groupId);
        }
    }
}
