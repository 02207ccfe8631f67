package com.sysadex.enterprise.ui.serv.activity;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

//加载已评价内容出错
class ServiceRateLoadErrorListener implements HttpUtils.ErrorListener {
    final ServiceRateActivity rateActivity;
    final ProgressDialog progressDialog;

    ServiceRateLoadErrorListener(ServiceRateActivity rateActivity, ProgressDialog progress) {
        this.rateActivity = rateActivity;
        this.progressDialog = progress;
    }

    @Override
    public void onError(VolleyError error) {
        // On a network error only the dialog is closed; the form is left as it was.
        this.progressDialog.dismiss();
    }
}
