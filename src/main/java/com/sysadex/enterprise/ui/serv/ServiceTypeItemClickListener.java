/*
 * Item-click handler for the service type popup list: it closes the popup, selects the tapped
 * group and shows its name as the title. It then resets company and period to the first entries
 * and lets the fragment redraw.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class ServiceTypeItemClickListener implements AdapterView.OnItemClickListener {

	private final ServiceHomeFragment serviceHomeFragment;
	private final PopupWindow popupWindow;

	ServiceTypeItemClickListener(ServiceHomeFragment serviceHomeFragment, PopupWindow popupWindow) {
		this.serviceHomeFragment = serviceHomeFragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no popup the tap is ignored entirely, and no index changes.
		if (null != popupWindow) {
			popupWindow.dismiss();
			serviceHomeFragment.serviceIndex = position;
			serviceHomeFragment.titleBar
					.setTopTitle(ServiceHomeFragment.serviceGroups.get(serviceHomeFragment.serviceIndex).getServiceName());
			// Indices from the previous group may be out of range for the new one, so both restart
			// at 0 before switching.
			serviceHomeFragment.companyIndex = 0;
			serviceHomeFragment.periodIndex = 0;
			serviceHomeFragment.switchMyService();
		}
	}

}
