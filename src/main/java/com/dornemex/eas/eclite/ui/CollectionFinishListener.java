/*
 * Finishes the contact collection activity on any click, whichever view was clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class CollectionFinishListener implements View.OnClickListener {
    final CollectionContactActivity collectionActivity;

    CollectionFinishListener(CollectionContactActivity activity) {
        collectionActivity = activity;
    }

    @Override
    public void onClick(View view) {
        collectionActivity.finish();
    }
}
