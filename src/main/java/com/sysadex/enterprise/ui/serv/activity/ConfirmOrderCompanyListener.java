/*
 * Fills in the order screen's company details from the company-info response. A 200 code with
 * non-null data copies the company ID and name into the activity, stamps the ID on the pending
 * order, and shows the name. Any other code, or null data, leaves those fields as they were.
 */
package com.sysadex.enterprise.ui.serv.activity;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.company.CompanyInfo;

/**
 * 公司信息请求事件
 */
class ConfirmOrderCompanyListener implements HttpUtils.SuccessListener {

    final ConfirmOrderActivity activity;

    ConfirmOrderCompanyListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        new com.google.gson.Gson();
        try {
            ApiResponse<CompanyInfo> res = ApiResponse.fromJson(response.toString(), CompanyInfo.class);
            if (res.getCode() == 200) {
                CompanyInfo companyInfo = res.getData();
                if (companyInfo != null) {
                    activity.companyId = companyInfo.getCompanyID();
                    activity.companyName = companyInfo.getName();
                    activity.orderInfo.setCompId(companyInfo.getCompanyID());
                    activity.companyNameView.setText(activity.companyName);
                }
            }
        } catch (Exception ex) {
        }
    }
}
