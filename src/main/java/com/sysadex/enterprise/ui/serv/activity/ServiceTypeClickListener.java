package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.R;

class ServiceTypeClickListener implements View.OnClickListener {

	final AfterSalesServiceActivity activity;

	ServiceTypeClickListener(AfterSalesServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Type "1" goes with the refund option. The refund view is highlighted and the complaint
		// view is reset.
		activity.type = "1";
		activity.refundView.setTextColor(activity.getResources().getColor(R.color.white));
		activity.complaintView.setTextColor(activity.getResources().getColor(R.color.common_textcolor_primary));
		activity.refundView.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_selected);
		activity.complaintView.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_normal);
	}
}
