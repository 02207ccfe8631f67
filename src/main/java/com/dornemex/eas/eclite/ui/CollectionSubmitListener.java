/*
 * On submit, runs toggleSelectAll over the whole originalList and then passes selectedList to
 * addSelectedPersons, so the selection is updated before it is added.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class CollectionSubmitListener implements View.OnClickListener {
    final CollectionContactActivity collectionActivity;

    CollectionSubmitListener(CollectionContactActivity activity) {
        collectionActivity = activity;
    }

    @Override
    public void onClick(View view) {
        collectionActivity.toggleSelectAll(collectionActivity.originalList);
        collectionActivity.addSelectedPersons(collectionActivity.selectedList);
    }
}
