/*
 * Click handler for the back button; it finishes the activity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class NavOrgBackClickListener implements View.OnClickListener {

    final XTNavOrgLastFragmentActivity activity;

    NavOrgBackClickListener(XTNavOrgLastFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
