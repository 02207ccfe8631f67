package com.sysadex.enterprise.session;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * Stores the user's team list under "switch_company_list", as the team login's company list does;
 * a failed request leaves the stored list as it was.
 */
final class CompanyListSaveCallback extends TaskCallback<ApiResponse> {
    @Override
    public void onResult(ApiResponse data) {
        if (data.isSuccessful()) {
            ShellPreferences.getInstance().putString2("switch_company_list", data.getJson().toString());
        }
    }
}
