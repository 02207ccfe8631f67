/*
 * Validates and saves the job name typed in SetMyJobActivity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class SaveJobClickListener implements View.OnClickListener {
    final SetMyJobActivity activity;

    SaveJobClickListener(SetMyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String jobName = this.activity.jobNameEdit.getText().toString().trim();
        // Text that is blank after trimming shows an alert and keeps the screen open.
        if (StrUtils.isBlankString(jobName)) {
            DialogUtils.showAlert(activity, null, "职位不能为空", "确定", null);
        } else if (activity.initialJob.equals(activity.jobNameEdit.getText().toString())) {
            activity.finish();
        } else {
            this.activity.saveJob(this.activity.jobNameEdit.getText().toString().trim());
        }
    }
}
