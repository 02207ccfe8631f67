/*
 * Opens the department picker when the bound view is clicked, starting DepartmentSelectActivity
 * for a result with request code 0 from the phone-number activity.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class DepartmentSelectClickListener implements View.OnClickListener {
    final InvitesPhoneNumberActivity phoneActivity;

    DepartmentSelectClickListener(InvitesPhoneNumberActivity activity) {
        phoneActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivityForResult(phoneActivity.activity, DepartmentSelectActivity.class, 0);
    }
}
