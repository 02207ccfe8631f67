/*
 * Click handler for the back button; it finishes the activity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class OrgNullBackClickListener implements
        View.OnClickListener {

    final XTColleagueOrgNullActivity activity;

    OrgNullBackClickListener(XTColleagueOrgNullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
