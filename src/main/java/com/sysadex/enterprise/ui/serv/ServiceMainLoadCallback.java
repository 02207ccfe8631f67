/*
 * Success handler for the service list request of MyServiceMainFragment. It parses ServiceAccount
 * groups, then picks a service, a company and a period by index. The service is the one whose name
 * equals a fixed string, the company is the one whose id equals the fragment's companyId, and the
 * period is the one equal to the fragment's period. When companyId is -1 it falls back to the
 * first company's current period. It writes the choices onto three buttons and then calls
 * showSelectedFragment. A search that finds no match leaves the fragment's existing index in
 * place.
 */
package com.sysadex.enterprise.ui.serv;

import android.util.Log;
import android.widget.Toast;

import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.entity.account.ServiceAccount;

import org.json.JSONObject;

class ServiceMainLoadCallback implements HttpUtils.SuccessListener {
    final MyServiceMainFragment fragment;

    ServiceMainLoadCallback(MyServiceMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // Responses arriving after the fragment is detached are dropped.
        if (this.fragment.getActivity() != null) {
            Log.d("TT", object.toString());
            this.fragment.progressLayout.showProgress(false);
            ApiResponse2 response = ApiResponse2.fromJson(object.toString(), ServiceAccount.class);
            if (response.getCode() == 200) {
                this.fragment.serviceGroups = response.getData();
                // Null or empty data shows the empty state and skips all selection.
                if ((this.fragment.serviceGroups == null) || (this.fragment.serviceGroups.size() <= 0)) {
                    this.fragment.progressLayout.showEmpty();
                } else {
                    // The service-data-changed flag is cleared only when a non-empty list arrives.
                    AppPreferences.setServiceDataChanged(false);
                    // Preselect the bookkeeping service
                    int serviceIndex = 0;
                    // With no name match, selectedServiceIndex keeps its prior value, which must
                    // then be a valid index; e.g. groups [A, B] with B matching set it to 1.
                    while (serviceIndex < this.fragment.serviceGroups.size()) {
                        if (!this.fragment.serviceGroups.get(serviceIndex).getServiceName().equals("记账服务")) {
                            serviceIndex++;
                        } else {
                            this.fragment.selectedServiceIndex = serviceIndex;
                            break;
                        }
                    }
                    // E.g. companyId 12 with company ids [5, 12] sets selectedCompanyIndex to 1;
                    // no match keeps the old index, which must be in range for the lookups below.
                    int companyIndex = 0;
                    while (companyIndex < this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().size()) {
                        if (this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(companyIndex).getCompId() != this.fragment.companyId) {
                            companyIndex++;
                        } else {
                            this.fragment.selectedCompanyIndex = companyIndex;
                            break;
                        }
                    }
                    // Periods are compared with equals against the fragment's period; an empty
                    // period list skips the loop and keeps the old index.
                    int periodIndex = 0;
                    while (periodIndex < this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(this.fragment.selectedCompanyIndex).getPeriod().size()) {
                        if (!this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(this.fragment.selectedCompanyIndex).getPeriod().get(periodIndex).equals(this.fragment.period)) {
                            periodIndex++;
                        } else {
                            this.fragment.selectedPeriodIndex = periodIndex;
                            break;
                        }
                    }
                    // Without a given company, fall back to the first company's current period
                    if (-1 == this.fragment.companyId) {
                        String currentPeriod = this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(0).getCurrentPeriod();
                        int currentPeriodIndex = 0;
                        while (currentPeriodIndex < this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(0).getPeriod().size()) {
                            if (!this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(0).getPeriod().get(currentPeriodIndex).equals(currentPeriod)) {
                                currentPeriodIndex++;
                            } else {
                                this.fragment.selectedCompanyIndex = 0;
                                this.fragment.selectedPeriodIndex = currentPeriodIndex;
                                break;
                            }
                        }
                    }
                    this.fragment.serviceButton.setText(this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getServiceName());
                    this.fragment.companyButton.setText(this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(this.fragment.selectedCompanyIndex).getCompanyName());
                    // The period button is set only when the chosen company has periods, because
                    // get on an empty list would throw; selectedPeriodIndex must still be in
                    // range.
                    if (this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(this.fragment.selectedCompanyIndex).getPeriod().size() > 0) {
                        this.fragment.periodButton.setText(((CharSequence) this.fragment.serviceGroups.get(this.fragment.selectedServiceIndex).getCompanys().get(this.fragment.selectedCompanyIndex).getPeriod().get(this.fragment.selectedPeriodIndex)));
                    }
                    // Called last, once all three indexes are settled and the buttons show them.
                    this.fragment.showSelectedFragment();
                }
            } else {
                // A non-200 code shows the empty state as well as the server message.
                this.fragment.progressLayout.showEmpty();
                ToastUtils.showToastWithDuration(this.fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }
}
