package com.sysadex.enterprise.session;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.openaccess.PersonListResponse2;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * Stores the user's team list under "switch_company_list", as the team login's company list does,
 * and the name of the team the session works in (its network, none without one) as the team login stores it;
 * a failed request leaves the stored list as it was.
 */
final class CompanyListSaveCallback extends TaskCallback<ApiResponse> {
    @Override
    public void onResult(ApiResponse data) {
        if (data.isSuccessful()) {
            ShellPreferences.getInstance().putString2("switch_company_list", data.getJson().toString());
            // none when no listed team is the session's
            String name = "";
            for (NetworkModel team : ((PersonListResponse2) data).getStatusOnePersons()) {
                if (team.wbNetworkId.equals(UserPrefs.getNetworkId())) {
                    name = team.name;
                }
            }
            AppConfig.getInstance().setOpenCompanyName(name);
            CurrentUser me = CurrentUser.get();
            me.open_companyName = name;
            CurrentUser.putOpenInfo(me);
            YzjSessionHelper.saveMelvenixUser();
        }
    }
}
