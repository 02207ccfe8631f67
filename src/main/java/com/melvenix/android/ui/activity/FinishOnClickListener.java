/*
 * Click handler that closes NavOrgManagementActivity by calling finish on it. It holds no state
 * besides that activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final NavOrgManagementActivity activity;

    FinishOnClickListener(NavOrgManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
