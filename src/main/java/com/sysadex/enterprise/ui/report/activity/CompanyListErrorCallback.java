/*
 * When the company-list request fails, still calls onCompaniesLoaded so the activity updates its
 * title bar from the map, which loadCompanies emptied before the request.
 */
package com.sysadex.enterprise.ui.report.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class CompanyListErrorCallback implements HttpUtils.ErrorListener{
	final EDocumentActivity activity;
	CompanyListErrorCallback(EDocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onError(VolleyError error) {
		activity.onCompaniesLoaded();
	}
}
