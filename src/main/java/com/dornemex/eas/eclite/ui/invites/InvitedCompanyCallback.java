/*
 * Adds the current company to the company list after a company-name request, using the name from
 * the reply or, on failure, the logged-in user's company name, then shows the empty-group hint.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.openaccess.CompanyNameResponse;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class InvitedCompanyCallback extends TaskCallback {

    final InvitedElistNoNetwork activity;

    InvitedCompanyCallback(InvitedElistNoNetwork activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        // A finishing screen is left untouched, so no views or lists are changed after it closes.
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful()) {
            CompanyNameResponse companyNameResponse = (CompanyNameResponse) response;
            String targetCompanyName = companyNameResponse.companyName;
            NetworkModel networkModel = new NetworkModel();
            networkModel.name = targetCompanyName;
            activity.companies.add(networkModel);
            activity.companyAdapter.notifyDataSetChanged();
        } else {
            // Without a logged-in user a failed reply adds nothing, but the hint below is still
            // shown.
            if (activity.loginUser != null) {
                NetworkModel networkModel = new NetworkModel();
                networkModel.name = activity.loginUser.companyName;
                activity.companies.add(networkModel);
                activity.companyAdapter.notifyDataSetChanged();
            }
        }
        // Runs after either branch, whether or not a company was added.
        ActivityNavigator.showEmptyGroupHint(activity);
    }

    @Override
    public void onResult(Object result) {
        ApiResponse response = (ApiResponse) result;
        handleResponse(response);
    }
}
