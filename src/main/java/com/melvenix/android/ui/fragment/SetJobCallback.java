/*
 * When the server accepts the job, finishes SetMyJobActivity with RESULT_OK and the new name under
 * the "jobname" extra. Otherwise it shows an alert and stays on the screen.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.app.api.EmptyResponse3;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SetJobCallback extends TaskCallback {
    final String jobName;
    final SetMyJobActivity activity;

    SetJobCallback(SetMyJobActivity activity, String jobName) {
        this.activity = activity;
        this.jobName = jobName;
    }

    public void handleSetJobResult(ApiResponse result){
        // The reply is cast to EmptyResponse3, so any other response type throws
        // ClassCastException here.
        EmptyResponse3 mobileBindResult = (EmptyResponse3) result;

        if (mobileBindResult.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("jobname", this.jobName);
            // setResult comes before finish so the caller's onActivityResult receives the job
            // name.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            DialogUtils.showAlert(activity, null, "设置失败，请检查您的网络", "确定", null);
        }
    }

    @Override
    public void onResult(Object object) {
        this.handleSetJobResult((ApiResponse) object);
    }
}
