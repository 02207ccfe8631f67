/*
 * Handles the company-list response in the quit flow. On success, or on error code 2024, it copies
 * the parsed company lists onto the activity and posts message 104, which QuitWorkPlaceHandler
 * turns into a quitWorkplace call. Any other error shows a retry confirmation when requestType is
 * 22 and a plain alert otherwise.
 */
package com.melvenix.android.ui.activity;

import com.dornemex.app.api.LoginResponse;
import com.dornemex.app.api.LoginStatusResponse;
import com.dornemex.app.task.TaskListener;
import com.dornemex.eas.eclite.openaccess.CompanyListResponse;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;

class QuitWorkPlaceResponseHandler extends TaskListener.ResultHandler {
    final QuitWorkPlaceActivity activity;
    /**
     * Only decides which dialog appears for an error other than 2024.
     */
    final int requestType;

    QuitWorkPlaceResponseHandler(QuitWorkPlaceActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    /**
     * Returns true for every login status, so nothing is filtered out here.
     */
    public boolean shouldHandle(LoginStatusResponse response, LoginResponse relResponse) {
        return true;
    }

    @Override
    public boolean handleResponse(ApiResponse resp) {
        super.handleResponse(resp);
        if (resp.isSuccessful()) {
            CompanyListResponse companies = CompanyListResponse.fromJson(resp.getJson());
            // A null parse leaves the activity's earlier lists in place, yet message 104 is still
            // posted, so quitWorkplace runs with whatever lists the activity already held.
            if (companies != null) {
                activity.enterprises = companies.getCompanies();
                activity.enterEnterprises = companies.getAuthCompanies();
            }
            activity.handler.obtainMessage(104).sendToTarget();
            return true;
        }

        if (resp.getErrorCode() == 2024) {
            CompanyListResponse companies = CompanyListResponse.fromJson(resp.getJson());
            if (companies != null) {
                activity.enterprises = companies.getCompanies();
                activity.enterEnterprises = companies.getAuthCompanies();
            }
            activity.handler.obtainMessage(104).sendToTarget();
        } else if (requestType == 22) {
            DialogHelper.showConfirmDialog(
                activity, resp.getError(), new QuitWorkPlaceRetryClickListener(this));
        } else {
            DialogHelper.showAlert(activity, resp.getError());
        }
        // Every path returns true, so the response counts as handled even when an error dialog was
        // shown.
        return true;
    }
}
