/*
 * Handles a successful company-list response: it parses the JSON into CompanyInfo items and fills
 * the activity's company map when the code is 200, or toasts the server message otherwise.
 */
package com.sysadex.enterprise.ui.report.activity;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.company.CompanyInfo;

import java.util.List;

import org.json.JSONObject;

class CompanyListCallback implements HttpUtils.SuccessListener{
	final EDocumentActivity activity;
	CompanyListCallback(EDocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(JSONObject response) {
		// Every path ends in onCompaniesLoaded, including a parse failure caught below, so the
		// title bar and the first selection are always refreshed.
		try{
			ApiResponse2<CompanyInfo> json = ApiResponse2.fromJson(
					response.toString(), CompanyInfo.class);
			
			if (json.getCode() == 200) {
				List<CompanyInfo> companyInfos = json.getData();
				if (companyInfos != null && companyInfos.size() > 0) {
					for (CompanyInfo companyInfo : companyInfos) {
						// Keyed by company ID, so a duplicate ID replaces the earlier entry but
						// keeps that entry's position in the LinkedHashMap.
						activity.companyMap.put(companyInfo.getCompanyID(),
								companyInfo);
					}
				}
			} else {
				ToastUtils.showShortToastAppContext(json.getMsg());
			}
			activity.onCompaniesLoaded();
		}
		catch(Exception e){
			e.printStackTrace();
			activity.onCompaniesLoaded();
		}
	}
}
