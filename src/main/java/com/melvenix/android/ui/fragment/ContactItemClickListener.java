/*
 * Removes a person from the fragment's selection when the matching row of the list is tapped.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final InviteLocalContactFragment outerFragment;

    ContactItemClickListener(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows at or past the size of selectedPeople, and null entries, are ignored, so only
        // positions backed by a selected person remove anything.
        if (position < outerFragment.selectedPeople.size()) {
            Person p = outerFragment.selectedPeople.get(position);
            if (p != null) {
                outerFragment.removeSelectedPerson(p);
            }
        }
    }
}
