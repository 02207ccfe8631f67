/*
 * Closes the submit progress dialog when the rating request fails. The form stays open so the user
 * can send again.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

//评价请求失败回调
class ServiceRateSubmitErrorListener implements HttpUtils.ErrorListener {
    final ServiceRateActivity rateActivity;

    ServiceRateSubmitErrorListener(ServiceRateActivity rateActivity) {
        this.rateActivity = rateActivity;
    }

    @Override
    public void onError(VolleyError error) {
        this.rateActivity.commitDialog.dismiss();
    }
}
