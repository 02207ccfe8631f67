package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Writes the chosen days into the reminder and hands it back under KEY_RESULT_INFO with result
 * code 1122, the code the reminder list waits for.
 */
class RepeatSaveClickListener implements View.OnClickListener {
    final MobileSignRepeatActivity activity;

    RepeatSaveClickListener(MobileSignRepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // buildWeekMarks appends to weekDaysCode, so it starts empty for this save.
        activity.weekDaysCode = "";
        String weekMarks = activity.buildWeekMarks(activity.checkViews);
        activity.reminder.setWeekMarks(weekMarks);
        activity.reminder.setWeekDays(activity.weekDaysCode);
        Intent intent = new Intent();
        intent.putExtra(MobileSignRepeatActivity.KEY_RESULT_INFO, activity.reminder);
        activity.setResult(1122, intent);
        activity.finish();
    }
}
