/*
 * Toggles a person picked from the selected-persons list, passing the activity's mIndex, false and
 * position 0.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class OutSideFriendsSearchItemClickListener implements AdapterView.OnItemClickListener {
    final OutSideFriendsActivity activity;

    OutSideFriendsSearchItemClickListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or beyond the size of selectedPersons is ignored, so the lookup never
        // reads past the list's end.
        if (position < activity.selectedPersons.size()) {
            Person p = activity.selectedPersons.get(position);
            if (p != null) {
                activity.togglePersonSelection(p.id, p, activity.mIndex,
                        false, 0);
            }
        }
    }
}
