/*
 * Keeps the receipt review title bar and status text in step with the pager. Only page selection
 * is handled, and the scroll callbacks are left empty.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.support.v4.view.ViewPager;

class ReceiptPageChangeListener implements ViewPager.OnPageChangeListener {

	final ReceipsReviewActivity activity;

	ReceiptPageChangeListener(ReceipsReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		// The position is shown one-based over the count. For example, page index 0 of 3 receipts
		// shows "1/3".
		activity.titleBar.setTopName((pos+1)+"/"+ activity.receipts.getReceipts().size());
		activity.titleBar.setTopTitle(activity.receipts.getReceipts().get(pos).getBillNo());
		// A status of 1 shows the status name. Any other status shows the reason text instead.
		if (activity.receipts.getReceipts().get(pos).getStatus() != 1) {
			activity.statusView.setText(activity.receipts.getReceipts().get(pos).getReason());
		} else {
			activity.statusView.setText(activity.receipts.getReceipts().get(pos).getStatusName());
		}
	}
}
