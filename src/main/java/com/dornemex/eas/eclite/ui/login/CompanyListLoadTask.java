/*
 * Fills the company list from the JSON cached under switch_company_list before asking the server.
 * Parsing runs off the main thread in doInBackground, and the list is rebuilt on the main thread
 * in onPostExecute. Whether or not a cached list was found, it then calls requestEnterpriseList.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.AsyncTask;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.openaccess.PersonListResponse2;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.config.prefs.ShellPreferences;

import org.json.JSONObject;

class CompanyListLoadTask extends AsyncTask<Void, Void, PersonListResponse2> {
	private final ECSelectCompanyActivity activity;
	CompanyListLoadTask(ECSelectCompanyActivity activity) { this.activity = activity; }
	@Override
	protected PersonListResponse2 doInBackground(Void... params) {
		String val = ShellPreferences.getInstance().getString3("switch_company_list");
		PersonListResponse2 response = null;
		// Any parse failure is logged and yields null, so a corrupt or blank cache skips straight
		// to the network request.
		try {
			if (!StrUtils.isBlankString(val)) {
				JSONObject jsonObject = new JSONObject(val);
                response = PersonListResponse2.parse(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(PersonListResponse2 response) {
		super.onPostExecute(response);
		if(response != null){
			activity.companies.clear();
			// Unlike CompanyListCallback, this path sets name to the first status-one company and
			// never touches enterprises. It also leaves pendingStartIndex unchanged when there are
			// no status-one entries.
			if(response.getStatusOnePersons() != null&& response.getStatusOnePersons().size()>0){
                activity.companies.addAll(response.getStatusOnePersons());
                activity.mid = CurrentUser.get().open_eid;
				activity.wbNetworkId = UserPrefs.getNetworkId();
                activity.name = activity.companies.get(0).getName();
				activity.pendingStartIndex = response.getStatusOnePersons().size();
			}
			if(response.getStatusThreePersons()!= null &&!response.getStatusThreePersons().isEmpty()){
				activity.companies.addAll(response.getStatusThreePersons());
			}
			for (int i = 0; i < activity.companies.size(); i++) {
				if(activity.companies.get(i).getId().equals(CurrentUser.get().open_eid)){
					activity.adapter.setCheckedPosition(i);
					break;
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
		// This call is unconditional, so the server request always follows the cache attempt.
		activity.requestEnterpriseList();
	}
}
