/*
 * Handles a tap on the complaint option of the after-sales screen. It writes the chosen type into
 * the activity's shared type field and swaps colours and backgrounds so that complaint looks
 * selected and refund looks normal.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.R;

//售后类型事件监听器
class AfterSalesTypeClickListener implements View.OnClickListener {
    final AfterSalesServiceActivity afterSalesActivity;

    AfterSalesTypeClickListener(AfterSalesServiceActivity afterSalesActivity) {
        this.afterSalesActivity = afterSalesActivity;
    }

    @Override
    public void onClick(View view) {
        // Type "2" goes with the complaint option: complaint gets the selected style and refund
        // the normal one.
        this.afterSalesActivity.type = "2";
        // Both views are restyled on every tap, so tapping complaint twice leaves the same state.
        this.afterSalesActivity.refundView.setTextColor(this.afterSalesActivity.getResources().getColor(R.color.common_textcolor_primary));
        this.afterSalesActivity.complaintView.setTextColor(this.afterSalesActivity.getResources().getColor(R.color.white));
        this.afterSalesActivity.refundView.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_normal);
        this.afterSalesActivity.complaintView.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_selected);
    }
}
