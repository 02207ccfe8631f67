/*
 * Closes the group-select activity with its slide-left finish when the back view is clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class GroupSelectBackClickListener implements View.OnClickListener {
    final GroupSelectListActivity activity;

    GroupSelectBackClickListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithSlideLeft();
    }
}
