/*
 * Opens the share list under the uploaded-files title and reports the upload click event only when
 * the activity's fromApplication flag is set.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;

/**
 * Helper class for file upload.
 */
class MyFileUploadClickListener implements View.OnClickListener {

    final MyFileActivity activity;

    MyFileUploadClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openShare("我上传的");
        if (activity.fromApplication) {
            EventReporter.reportEvent(activity, "myfile_upload");
        }
    }
}
