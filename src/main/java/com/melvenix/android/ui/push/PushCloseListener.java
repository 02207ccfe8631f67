/*
 * Click handler that finishes the PushSettingActivity it was given, whichever view was clicked.
 */
package com.melvenix.android.ui.push;

import android.view.View;

class PushCloseListener implements View.OnClickListener {
    final PushSettingActivity activity;

    PushCloseListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
