/*
 * Handles a tap in the company popup list by closing the popup and selecting the tapped company.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.sysadex.enterprise.model.company.CompanyInfo;

import java.util.List;

class CompanyPopupItemClickListener implements AdapterView.OnItemClickListener{
	final EDocumentActivity activity;
	final PopupWindow popupWindow;
	final List companyList;
	
	CompanyPopupItemClickListener(EDocumentActivity activity, PopupWindow popupWindow, List companyList){
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.companyList = companyList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(popupWindow != null){
			popupWindow.dismiss();
			// The position indexes the same list the popup adapter shows, so it maps straight to
			// the tapped CompanyInfo; if the popup is null, nothing is selected.
			int companyId = ((CompanyInfo) companyList.get(position)).getCompanyID();
			activity.selectCompany(companyId);
		}	
	}
}
