/*
 * Opens the share list under the downloaded-files title and reports the download click event only
 * when the activity's fromApplication flag is set.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;

/**
 * Helper class for file download.
 */
class MyFileDownloadClickListener implements View.OnClickListener {

    final MyFileActivity activity;

    MyFileDownloadClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openShare("我下载的");
        if (activity.fromApplication) {
            EventReporter.reportEvent(activity, "myfile_download");
        }
    }
}
