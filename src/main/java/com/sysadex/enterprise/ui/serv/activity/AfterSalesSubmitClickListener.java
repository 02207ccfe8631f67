/*
 * Forwards each tap on the after-sales submit button to the owning activity's submitAfterSales,
 * keeping no state of its own.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

/**
 * 售后提交单击事件
 */
class AfterSalesSubmitClickListener implements View.OnClickListener {

    final AfterSalesServiceActivity activity;

    AfterSalesSubmitClickListener(AfterSalesServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * Validation and the request are left to submitAfterSales.
     */
    @Override
    public void onClick(View v) {
        activity.submitAfterSales();
    }
}
