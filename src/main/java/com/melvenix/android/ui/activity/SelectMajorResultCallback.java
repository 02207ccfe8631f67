package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.request.PersonDataResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ProgressDialogHelper;

/**
 * Shows the managers the user told last time and keeps their ids, so an unchanged choice is not
 * sent again.
 */
class SelectMajorResultCallback extends TaskCallback {
    final MobileSignTakePictureActivity activity;
    final PersonDataResponse response;

    SelectMajorResultCallback(MobileSignTakePictureActivity activity, PersonDataResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onResult(Object result) {
        ProgressDialogHelper.getInstance().dismissDialog();
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }
        if (response.isSuccessful() && response.persons != null) {
            activity.executors.clear();
            activity.executors.addAll(response.persons);
            activity.showExecutorNames(activity.executors);
            activity.buildExecutorIds(activity.executors);
        }
    }
}
