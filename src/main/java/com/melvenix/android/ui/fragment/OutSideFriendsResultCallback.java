/*
 * Takes a task result, casts it to ApiResponse, and acts only on a successful call with a
 * non-empty group list. In that case it stores the list in the activity's friendsBuffer and shows
 * it through showOutsideFriends with false. Failed or empty results change nothing.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.app.api.AppGroupListResponse;

class OutSideFriendsResultCallback extends TaskCallback {

    final OutSideFriendsActivity activity;

    OutSideFriendsResultCallback(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    public void onResult(ApiResponse response) {
        if (response.isSuccess()) {
            // The cast expects every successful response here to be an AppGroupListResponse.
            AppGroupListResponse r = (AppGroupListResponse) response;
            if (r.groups != null && r.groups.size() > 0) {
                activity.friendsBuffer = r.groups;
                activity.showOutsideFriends(false, activity.friendsBuffer);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        onResult((ApiResponse) result);
    }
}
