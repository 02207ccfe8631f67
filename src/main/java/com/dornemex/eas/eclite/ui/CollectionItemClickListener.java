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
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        // Positions index selectedList. Out-of-range positions and null entries are ignored, and a
        // hit toggles that person.
        if (i < collectionActivity.selectedList.size()) {
            Person person = collectionActivity.selectedList.get(i);
            if (person != null) {
                collectionActivity.toggleSelect(person);
            }
        }
    }
}
