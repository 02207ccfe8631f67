/*
 * Shows the detail screen's mask view while the SKU view is visible and hides the mask again when
 * that view is dismissed.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.ui.serv.widget.ServiceSkuView;

class SkuDialogListener implements ServiceSkuView.VisibilityListener {

	final ServiceDetailActivity activity;

	SkuDialogListener(ServiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.maskView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDismiss() {
		activity.maskView.setVisibility(View.GONE);
	}
}
