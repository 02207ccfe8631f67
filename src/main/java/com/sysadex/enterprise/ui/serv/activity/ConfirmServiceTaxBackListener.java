/*
 * Closes the service tax confirmation screen when its back control is tapped, without setting any
 * result.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

/**
 * 返回点击事件
 */
class ConfirmServiceTaxBackListener implements View.OnClickListener {

    final ConfirmServiceTaxActivity activity;

    ConfirmServiceTaxBackListener(ConfirmServiceTaxActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
