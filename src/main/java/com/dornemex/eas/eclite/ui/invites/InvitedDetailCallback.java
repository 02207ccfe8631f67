/*
 * Chooses how the company screen looks after a detail request, based on the reply and the
 * noviceMode config value.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class InvitedDetailCallback extends TaskCallback {

    final InvitedElistNoNetwork activity;

    InvitedDetailCallback(InvitedElistNoNetwork activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }

        // A failed reply shows the company list in place of the background view, and the
        // empty-group hint is skipped.
        if (!response.isSuccessful()) {
            activity.backgroundView.setVisibility(View.GONE);
            activity.companyListView.setVisibility(View.VISIBLE);
        } else {
            String noviceMode = AppCenterHelper.getConfigValue("noviceMode");
            // Only a trimmed value of exactly "1" counts, so " 1 " enables it; empty, missing or
            // any other value falls back to showing the list.
            if (TextUtils.isEmpty(noviceMode) || !noviceMode.trim().equals("1")) {
                activity.backgroundView.setVisibility(View.GONE);
                activity.companyListView.setVisibility(View.VISIBLE);
            } else {
                // In that mode the create and next buttons are hidden and the title becomes
                // "Details" (详情).
                activity.createButton.setVisibility(View.GONE);
                activity.nextButton.setVisibility(View.GONE);
                activity.getTitleBar().setTopTitle("详情");
            }
            // Runs on every successful reply, in either mode.
            ActivityNavigator.showEmptyGroupHint(activity);
        }
    }

    @Override
    public void onResult(Object result) {
        ApiResponse response = (ApiResponse) result;
        handleResponse(response);
    }
}
