/*
 * Closes the order confirmation screen on a tap, acting as its back button without setting a
 * result.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

/**
 * 返回事件
 */
class ConfirmOrderBackClickListener implements View.OnClickListener {

    final ConfirmOrderActivity activity;

    ConfirmOrderBackClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
