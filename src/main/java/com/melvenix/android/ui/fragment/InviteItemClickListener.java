package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.domain.InvitableContact;

/**
 * A tap on a contact selects it, or drops it from the selection when it is already chosen.
 */
class InviteItemClickListener implements AdapterView.OnItemClickListener {

    final InviteFragment fragment;

    InviteItemClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InvitableContact contact = (InvitableContact) parent.getAdapter().getItem(position);
        if (contact.isChecked()) {
            contact.setChecked(false);
            fragment.selectedContacts.remove(contact);
        } else {
            fragment.selectContact(contact);
        }
        fragment.contactAdapter.notifyDataSetChanged();
        fragment.selectedAdapter.notifyDataSetChanged();
        fragment.updateInviteButton();
    }
}
