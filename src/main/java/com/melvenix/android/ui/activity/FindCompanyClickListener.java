/*
 * On click, starts the activity's permission check and changes nothing else.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class FindCompanyClickListener implements View.OnClickListener {
    final FindCompanyActivity outerActivity;

    FindCompanyClickListener(FindCompanyActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.checkPermission();
    }
}
