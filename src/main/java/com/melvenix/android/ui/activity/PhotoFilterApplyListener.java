/*
 * Click handler that only calls PhotoFilterActivity.applyChangesAndFinish; it holds no state
 * besides the activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class PhotoFilterApplyListener implements View.OnClickListener {
    final PhotoFilterActivity activity;

    PhotoFilterApplyListener(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyChangesAndFinish();
    }
}
