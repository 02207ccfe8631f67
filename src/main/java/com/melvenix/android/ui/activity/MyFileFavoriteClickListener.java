/*
 * Opens the share list under the favorites title and reports the favorite click event only when
 * the activity's fromApplication flag is set.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;

/**
 * Helper class for file favorite.
 */
class MyFileFavoriteClickListener implements View.OnClickListener {

    final MyFileActivity activity;

    MyFileFavoriteClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openShare("我收藏的");
        if (activity.fromApplication) {
            EventReporter.reportEvent(activity, "myfile_favorite");
        }
    }
}
