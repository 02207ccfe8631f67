/*
 * Closes the rating screen without submitting, ending the activity.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

//点击关闭按钮取消评价
class ServiceRateCloseListener implements View.OnClickListener {
    final ServiceRateActivity rateActivity;

    ServiceRateCloseListener(ServiceRateActivity rateActivity) {
        this.rateActivity = rateActivity;
    }

    @Override
    public void onClick(View v) {
        this.rateActivity.finish();
    }
}
