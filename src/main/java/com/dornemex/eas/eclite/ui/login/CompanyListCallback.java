/*
 * Rebuilds the company selection list from a server response. Status-one entries go first and are
 * also copied into enterprises, status-three entries follow, and pendingStartIndex marks where the
 * status-three entries begin. On success it also caches the raw JSON under switch_company_list,
 * which CompanyListLoadTask reads back, and checks the first row whose id equals the current
 * user's open_eid. A failed response leaves all activity state as it was.
 */
package com.dornemex.eas.eclite.ui.login;

import java.util.ArrayList;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.openaccess.PersonListResponse2;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.config.prefs.ShellPreferences;

class CompanyListCallback extends TaskCallback<ApiResponse> {
	private final ECSelectCompanyActivity activity;
	CompanyListCallback(ECSelectCompanyActivity activity) { this.activity = activity; }
	@Override
	public void onResult(ApiResponse data) {
        PersonListResponse2 response = (PersonListResponse2) data;
		if (response.isSuccessful()) {
			// Creates the list on first use and otherwise clears it, so repeated responses don't
			// append duplicate rows.
			if (activity.companies == null) {
				activity.companies = new ArrayList<NetworkModel>();
			} else {
				activity.companies.clear();
			}

			// enterprises and pendingStartIndex are reset on every successful response and
			// filled only when status-one entries exist.
			activity.enterprises.clear();
			activity.pendingStartIndex = 0;
			if (response.getStatusOnePersons() != null && !response.getStatusOnePersons().isEmpty()) {
				activity.companies.addAll(response.getStatusOnePersons());
				activity.enterprises.addAll(response.getStatusOnePersons());
				activity.pendingStartIndex = response.getStatusOnePersons().size();
			}

			if (response.getStatusThreePersons() != null && !response.getStatusThreePersons().isEmpty()) {
				activity.companies.addAll(response.getStatusThreePersons());
			}

            // The selection defaults to the current user's company and network, not to the first
            // row.
            activity.mid = CurrentUser.get().open_eid;
            activity.wbNetworkId = UserPrefs.getNetworkId();

			if (activity.companies != null) {
				ShellPreferences.getInstance().putString2("switch_company_list", data.getJson().toString());
				// Stops at the first matching id. If none matches, the adapter keeps whatever
				// checked position it already had.
				for ( int i = 0; i < activity.companies.size(); i++) {
					if (activity.companies.get(i).getId().equals(CurrentUser.get().open_eid)) {
						activity.adapter.setCheckedPosition(i);
						break;
					}
				}
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
