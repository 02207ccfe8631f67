package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Leaves the repeat screen without changing the reminder.
 */
class RepeatActivityCloseListener implements View.OnClickListener {
    final MobileSignRepeatActivity activity;

    RepeatActivityCloseListener(MobileSignRepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
