/*
 * Click handler that only dismisses the PopupWindow it was built with; no fragment field is read
 * or changed by the click.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {

	private final ServiceHomeFragment serviceHomeFragment;
	private final PopupWindow popupWindow;

	PopupDismissClickListener(ServiceHomeFragment serviceHomeFragment, PopupWindow popupWindow) {
		this.serviceHomeFragment = serviceHomeFragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}
