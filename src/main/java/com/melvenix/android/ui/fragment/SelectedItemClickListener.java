package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.domain.InvitableContact;

/**
 * A tap on a chosen contact in the strip drops it from the selection.
 */
class SelectedItemClickListener implements AdapterView.OnItemClickListener {

    final InviteFragment fragment;

    SelectedItemClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InvitableContact contact = fragment.selectedContacts.remove(position);
        contact.setChecked(false);
        fragment.contactAdapter.notifyDataSetChanged();
        fragment.selectedAdapter.notifyDataSetChanged();
        fragment.updateInviteButton();
    }
}
