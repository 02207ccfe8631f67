/*
 * Handles the organisation-list reply for the department picker: on failure it shows the server
 * error, on a non-empty list it loads the departments, and on an empty list it opens group
 * creation.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.dornemex.eas.eclite.openaccess.OrgListResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.melvenix.android.util.ActivityNavigator;

class DepartmentListCallback extends TaskCallback {

    final DepartmentSelectActivity activity;

    DepartmentListCallback(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        // The cast runs before the success check, so even failed replies must be OrgListResponse
        // instances.
        OrgListResponse orgListResponse = (OrgListResponse) response;
        if (!response.isSuccessful()) {
            ToastUtils.showShort(activity.activity, orgListResponse.getError());
            return;
        }
        if (orgListResponse.getOrgs() != null && !orgListResponse.getOrgs().isEmpty()) {
            activity.loadDepartments(orgListResponse.getOrgs());
        } else {
            // Set before leaving for group creation, so the picker knows its list must be
            // reloaded.
            activity.needsRefresh = true;
            ActivityNavigator.openCreateGroup(activity, "", false);
        }
    }

    @Override
    public void onResult(Object result) {
        ApiResponse response = (ApiResponse) result;
        handleResponse(response);
    }
}
