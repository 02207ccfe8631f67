/*
 * Copies a job tag's text into SetMyJobActivity's job name field and puts the cursor at the end; a
 * 9-character tag leaves the selection at 9.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

class JobTagClickListener implements View.OnClickListener {
    final JobListCallback outer;
    final TextView tagView;

    JobTagClickListener(JobListCallback outer, TextView tagView) {
        this.outer = outer;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        outer.activity.jobNameEdit.setText(this.tagView.getText().toString());
        outer.activity.jobNameEdit.setSelection(this.tagView.getText().toString().length());
    }
}
