/*
 * Click handler that only forwards the press to OrgDepartmentEditActivity.done; it keeps no state
 * of its own.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final OrgDepartmentEditActivity activity;

    DoneClickListener(OrgDepartmentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.done();
    }
}
