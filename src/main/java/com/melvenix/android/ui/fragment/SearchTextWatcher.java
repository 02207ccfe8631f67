package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvenix.android.domain.InvitableContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the contacts whose name or number holds the typed text, or all of them when the box is
 * empty; the clear button shows only while there is text.
 */
class SearchTextWatcher implements TextWatcher {

    final InviteFragment fragment;

    SearchTextWatcher(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        fragment.searchClear.setVisibility(key.length() == 0 ? View.GONE : View.VISIBLE);
        if (key.length() == 0) {
            fragment.contactAdapter.setPeople(fragment.contacts);
        } else {
            List<InvitableContact> found = new ArrayList<InvitableContact>();
            for (InvitableContact contact : fragment.contacts) {
                if ((contact.getName() != null && contact.getName().contains(key))
                        || (contact.getNumber() != null && contact.getNumber().contains(key))) {
                    found.add(contact);
                }
            }
            fragment.contactAdapter.setPeople(found);
        }
        fragment.contactAdapter.notifyDataSetChanged();
    }
}
