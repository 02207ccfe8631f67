/*
 * Selects a company row when it is tapped, but only for rows before pendingStartIndex, which holds
 * the count of status-one entries placed first in the list. Taps on later rows are ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.eas.eclite.openaccess.NetworkModel;

class CompanyItemClickListener implements android.view.View.OnClickListener {
	private final ECSelectCompanyActivity.CompanyAdapter adapter;
	private final int position;
	private final NetworkModel company;
	CompanyItemClickListener(ECSelectCompanyActivity.CompanyAdapter adapter, int position, NetworkModel company) {
		this.adapter = adapter;  this.position = position;  this.company = company;
	}
	@Override
	public void onClick(View v) {
		// With 3 status-one companies, positions 0 to 2 can be chosen and position 3 onward
		// cannot.
		if (position < adapter.activity.pendingStartIndex) {
			adapter.activity.mid = company.getId();
			adapter.activity.name = company.getName();
			adapter.checkedPosition = position;
			adapter.activity.wbNetworkId = company.wbNetworkId;
			// Redraws the rows after checkedPosition changes.
			adapter.notifyDataSetChanged();
		}
	}
}
