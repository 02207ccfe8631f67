/*
 * Turns the job-tag reply for SetMyJobActivity into styled TextViews added to jobFlowLayout. Each
 * tag gets a randomly chosen background and a JobTagClickListener that copies its text into the
 * job name field. Views are appended without clearing the layout first.
 */
package com.melvenix.android.ui.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenix.android.ui.view.MyFlowLayout;
import com.sysadex.enterprise.R;
import com.dornemex.app.api.model.response.JobTagsResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class JobListCallback extends TaskCallback {
    final SetMyJobActivity activity;

    JobListCallback(SetMyJobActivity activity) {
        this.activity = activity;
    }

    public void showJobTags(ApiResponse result){
        JobTagsResponse response = (JobTagsResponse) result;

        for (int i = 0; i < response.getJobTags().size(); i++) {
            TextView view = new TextView(this.activity);
            view.setTextColor(view.getResources().getColor(R.color.primary_light_fc6));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // Width fills the row and height is a fixed 52, which LayoutParams treats as raw
            // pixels.
            view.setLayoutParams(new MyFlowLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 52));
            view.setGravity(Gravity.CENTER);

            // 随机选取一个标签背景
            int index = (int) (Math.random() * 5);
            view.setText((CharSequence) response.getJobTags().get(i));
            // Math.random() lies in [0, 1), so index runs from 0 to 4; for example, 0.73 * 5 =
            // 3.65 truncates to 3. jobBackgrounds therefore needs at least five entries.
            view.setBackgroundResource(this.activity.jobBackgrounds[index]);

            view.setOnClickListener(new JobTagClickListener(this, view));
            this.activity.jobFlowLayout.addView(view);
        }
    }

    @Override
    public void onResult(Object object) {
        this.showJobTags((ApiResponse) object);
    }
}
