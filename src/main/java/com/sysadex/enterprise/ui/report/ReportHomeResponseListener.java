/*
 * Reads the service account list and records every company under accounts whose service type is 5
 * in two fragment maps keyed by company id. periodMap keeps the CompanyAccount, and companyMap
 * gets a new CompanyInfo holding the id and name. Success, a non-200 code and a parse failure all
 * end by marking data as loaded and calling trySelectFirstCompany.
 */
package com.sysadex.enterprise.ui.report;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiListResponse;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.model.entity.account.CompanyAccount;
import com.sysadex.enterprise.model.entity.account.ServiceAccount;
import com.sysadex.enterprise.common.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

class ReportHomeResponseListener implements HttpUtils.SuccessListener {
    final ReportHomeFragment fragment;

    ReportHomeResponseListener(ReportHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            ApiListResponse<ServiceAccount> acctRes = ApiListResponse.fromJson(
                    json.toString(), ServiceAccount.class);
            if (acctRes.getCode() == 200) {
                List<ServiceAccount> accts = acctRes.getData();
                // A null or empty account list leaves both maps unchanged and is not treated as an
                // error.
                if (accts != null && accts.size() > 0) {
                    for (ServiceAccount acct : accts) {
                        if (acct.getServiceType() == 5) {
                            for (CompanyAccount company : acct.getCompanys()) {
                                // A company id seen twice overwrites its earlier entry in both
                                // maps, so each id keeps only its last company.
                                fragment.periodMap.put(company.getCompId(), company);

                                CompanyInfo info = new CompanyInfo();
                                info.setCompanyID(company.getCompId());
                                info.setName(company.getCompanyName());
                                fragment.companyMap.put(company.getCompId(), info);
                            }
                        }
                    }
                }
            } else
                ToastUtils.showShortToastAppContext(acctRes.getMsg());
            fragment.dataLoaded = true;
            fragment.trySelectFirstCompany();
        } catch (Exception ex) {
            ex.printStackTrace();

            // Loading is still marked finished after an exception, as in the error listener.
            fragment.dataLoaded = true;
            fragment.trySelectFirstCompany();
        }
    }
}
