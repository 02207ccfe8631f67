/*
 * Saves the pending organisation edit through the activity's saveOrgEdit whenever the action view
 * is clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class NavOrgActionClickListener implements View.OnClickListener {
    final NavOrgActivity activity;

    NavOrgActionClickListener(NavOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveOrgEdit();
    }
}
