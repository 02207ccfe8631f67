/*
 * Returns the department picker to its previous level when the action view is clicked.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

class DepartmentActionClickListener implements View.OnClickListener {

    final DepartmentSelectActivity activity;

    DepartmentActionClickListener(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateBack();
    }
}
