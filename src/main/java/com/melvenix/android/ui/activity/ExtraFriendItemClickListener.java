/*
 * Uses the tapped position as an index into the activity's selectedPersons and removes that person
 * from the selection.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class ExtraFriendItemClickListener implements AdapterView.OnItemClickListener {
    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendItemClickListener(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or past the list size are ignored, as are null entries.
        if (position < this.outerActivity.selectedPersons.size()) {
            final Person pson = this.outerActivity.selectedPersons.get(position);
            if (pson != null) {
                this.outerActivity.removeSelectedPerson(pson);
            }
        }
    }
}
