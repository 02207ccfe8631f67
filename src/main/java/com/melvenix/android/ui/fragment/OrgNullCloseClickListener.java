/*
 * Click handler for the close button; it finishes the activity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class OrgNullCloseClickListener implements
        View.OnClickListener {

    final XTColleagueOrgNullActivity activity;

    OrgNullCloseClickListener(XTColleagueOrgNullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
