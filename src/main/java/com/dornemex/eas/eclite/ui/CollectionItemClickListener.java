/*
 * Toggles the selection of a contact tapped in the selected-people list.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionContactActivity collectionActivity;

    CollectionItemClickListener(CollectionContactActivity activity) {
        collectionActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Positions at or past the end of selectedList are ignored, and so are null entries, so a
        // tap outside the list's data does nothing.
        if (position < collectionActivity.selectedList.size()) {
            Person person = collectionActivity.selectedList.get(position);
            if (person != null) {
                collectionActivity.toggleSelect(person);
            }
        }
    }
}
