/*
 * Save button handler that reports the signin_save_checkpoint event and then asks the activity to
 * save the check point.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;

/**
 * 保存地点按钮
 */
class SetCheckPointSaveListener implements View.OnClickListener {
    final MoBileSignSetCheckPointActivity activity;

    SetCheckPointSaveListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is reported before the save call, so it is counted even if saving fails.
        EventReporter.reportEvent(this.activity, "signin_save_checkpoint");
        this.activity.saveCheckPoint();
    }
}
