/*
 * Title bar handler that opens the company-switch popup, which shows nothing while no companies
 * are loaded.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.view.View;

class TitlePopupClickListener implements View.OnClickListener {
	final EDocumentActivity activity;
	TitlePopupClickListener(EDocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showCompanyPopup();
	}
}
