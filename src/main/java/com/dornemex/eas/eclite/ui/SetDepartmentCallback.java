/*
 * Reacts to the task result as an ApiResponse for the org activity. A failed response shows a
 * short toast and leaves the view as it is.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SetDepartmentCallback extends TaskCallback {
    final NavOrgActivity activity;

    SetDepartmentCallback(NavOrgActivity activity) {
        this.activity = activity;
    }

    public void handleResult(ApiResponse response) {
        // On success the current org reloads in mode 1, the same call back uses in mode 2.
        if(!response.isSuccess())
            Toast.makeText(activity, "\u8BBE\u7F6E\u90E8\u95E8\u5931\u8D25", Toast.LENGTH_SHORT).show();
        else
            activity.loadOrgData(activity.currentOrg.getId(), true, 1);
    }

    @Override
    public void onResult(Object obj) {
        // The result object must be an ApiResponse, since it is cast before handling.
        handleResult((ApiResponse)obj);
    }
}
