/*
 * Opens the profile behind a tapped row: the reader adapter's item at that position is cast to
 * Person, and its id and the object itself go to openUserInfo.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class FileSharePersonItemClickListener implements AdapterView.OnItemClickListener {
    final FileSharePersonActivity outerActivity;

    FileSharePersonItemClickListener(FileSharePersonActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        final Person currentPerson = (Person) outerActivity.readerAdapter.getItem(position);
        // Null items are skipped, so such rows do nothing.
        if (currentPerson != null) {
            outerActivity.openUserInfo(currentPerson.id, currentPerson);
        }
    }
}
