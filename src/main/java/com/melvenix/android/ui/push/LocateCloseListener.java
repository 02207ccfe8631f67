/*
 * Click handler that finishes the LocateSettingActivity it was given, whichever view was clicked.
 */
package com.melvenix.android.ui.push;

import android.view.View;

class LocateCloseListener implements View.OnClickListener {
    final LocateSettingActivity locateActivity;

    LocateCloseListener(LocateSettingActivity activity) {
        this.locateActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.locateActivity.finish();
    }
}
