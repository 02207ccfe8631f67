/*
 * On click, opens the company search screen and passes the activity's fromWhere value on
 * unchanged.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class FindCompanyInviteClickListener implements View.OnClickListener {
    final FindCompanyActivity outerActivity;

    FindCompanyInviteClickListener(FindCompanyActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openFindCompanySearch(outerActivity,
                outerActivity.fromWhere);

    }
}
