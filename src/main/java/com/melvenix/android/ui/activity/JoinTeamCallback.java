/*
 * Handles the result of a join-team task for the company details screen after casting it to
 * ApiResponse. On success, error code 100031 marks the company JOINED, saves it, toasts 加入团队成功 and
 * runs the post-join step. Any other code marks it APPLYED, refreshes and saves it, and puts the
 * screen in its applied state. An unsuccessful response shows its error text as a toast.
 */
package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.melvenix.android.util.ToastUtil;

class JoinTeamCallback extends TaskCallback {
    final CompanyDetailsActivity activity;

    JoinTeamCallback(CompanyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        ApiResponse response = (ApiResponse) result;
        handleJoinResult(response);
    }

    public void handleJoinResult(ApiResponse response) {
        if (response.isSuccessful()) {
            if (response.getErrorCode() == 100031) {
                activity.company.unstatus = "JOINED";
                activity.saveCompany(activity.company);

                ToastUtil.showToast(activity, "加入团队成功");
                activity.afterJoinSuccess();
            } else if (response.getErrorCode() == 100030) {
                activity.company.unstatus = "APPLYED";
                activity.refreshCompanyInfo(activity.company);
                activity.saveCompany(activity.company);
                activity.setApplyState(true, activity.company);
            } else {
                activity.company.unstatus = "APPLYED";
                activity.refreshCompanyInfo(activity.company);
                activity.saveCompany(activity.company);
                activity.setApplyState(true, activity.company);
            }
        } else {
            ToastUtil.showToast(activity, response.getError());
        }
    }
}
