/*
 * Closes the checkout-finished screen on a tap, returning the user to whatever screen lies below
 * it.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

/**
 * 退出事件
 */
class CheckoutFinishClickListener implements View.OnClickListener {

    final CheckoutFinishActivity activity;

    CheckoutFinishClickListener(CheckoutFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
