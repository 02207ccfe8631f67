package com.sysadex.enterprise.ui.serv.activity;

import android.app.ProgressDialog;
import android.view.View;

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
        // On a network error the dialog is closed and the submit button shown, so a rating can
        // still be sent; the server turns one down when the period is rated already.
        this.progressDialog.dismiss();
        this.rateActivity.commitButton.setVisibility(View.VISIBLE);
    }
}
