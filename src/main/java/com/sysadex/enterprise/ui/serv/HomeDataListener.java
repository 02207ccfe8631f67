/*
 * Parses a successful service home response and chooses what the fragment shows next. On code 200
 * with a non-empty group list, it stores the groups in the fragment's static serviceGroups, sets
 * serviceIndex, companyIndex and periodIndex, then calls showMyService. Any other code, an empty
 * or null list, or any exception falls back to showServiceMall. The fragment's static action,
 * companyId and period fields drive which indices get restored.
 */
package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.entity.account.ServiceAccount;

import org.json.JSONObject;

class HomeDataListener implements HttpUtils.SuccessListener {

	private final ServiceHomeFragment serviceHomeFragment;

	HomeDataListener(ServiceHomeFragment serviceHomeFragment) {
		this.serviceHomeFragment = serviceHomeFragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			ApiResponse2 responseObject = ApiResponse2.fromJson(response.toString(), ServiceAccount.class);
			// The refresh flag is cleared only on code 200, so a failed or non-200 load leaves it
			// set.
			if (responseObject.getCode() == 200) {
				com.melvenix.android.config2.UserPrefs.setServiceNeedRefresh(false);
				ServiceHomeFragment.serviceGroups = responseObject.getData();
				if (ServiceHomeFragment.serviceGroups != null && ServiceHomeFragment.serviceGroups.size() > 0) {
					// 服务类型为5的分组
					for (int i = 0; i < ServiceHomeFragment.serviceGroups.size(); i++) {
						// The first matching group wins; if none matches, serviceIndex keeps the
						// value the fragment already held.
						if (5 == ServiceHomeFragment.serviceGroups.get(i).getServiceType()) {
							serviceHomeFragment.serviceIndex = i;
							break;
						}
					}

					// This branch restores an earlier company and period selection inside the
					// chosen group.
					if (ServiceHomeFragment.action != null && ServiceHomeFragment.action.equals("show_myservice_service")) {
						for (int i = 0; i < ServiceHomeFragment.serviceGroups.get(serviceHomeFragment.serviceIndex).getCompanys().size(); i++) {
							if (ServiceHomeFragment.serviceGroups.get(serviceHomeFragment.serviceIndex).getCompanys().get(i).getCompId() == ServiceHomeFragment.companyId) {
								serviceHomeFragment.companyIndex = i;
								break;
							}
						}

						// If no company matched companyId above, companyIndex still holds its
						// earlier value and that company's periods are searched.
						for (int i = 0; i < ServiceHomeFragment.serviceGroups.get(serviceHomeFragment.serviceIndex).getCompanys().get(serviceHomeFragment.companyIndex).getPeriod().size(); i++) {
							if (ServiceHomeFragment.serviceGroups.get(serviceHomeFragment.serviceIndex).getCompanys().get(serviceHomeFragment.companyIndex).getPeriod()
									.get(i).equals(ServiceHomeFragment.period)) {
								serviceHomeFragment.periodIndex = i;
								break;
							}
						}
					}

					// This runs after the action branch and overrides it: the first company is
					// used, with periodIndex set to its current period. If currentPeriod is not in
					// the list, neither index changes.
					if (-1 == ServiceHomeFragment.companyId) {
						String currentPeriod = ServiceHomeFragment.serviceGroups.get(serviceHomeFragment.serviceIndex).getCompanys().get(0).getCurrentPeriod();
						for (int i = 0; i < ServiceHomeFragment.serviceGroups.get(serviceHomeFragment.serviceIndex).getCompanys().get(0).getPeriod().size(); i++) {
							if (ServiceHomeFragment.serviceGroups.get(serviceHomeFragment.serviceIndex).getCompanys().get(0).getPeriod().get(i).equals(currentPeriod)) {
								serviceHomeFragment.companyIndex = 0;
								serviceHomeFragment.periodIndex = i;
								break;
							}
						}
					}

					serviceHomeFragment.showMyService();
				} else {
					serviceHomeFragment.showServiceMall();
				}
			} else {
				serviceHomeFragment.showServiceMall();
			}
		} catch (Exception e) {
			e.printStackTrace();
			serviceHomeFragment.showServiceMall();
		}
	}

}
