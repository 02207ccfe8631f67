/*
 * Hides the pay-request progress dialog on failure, leaving the order screen open.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;

import com.sysadex.enterprise.common.util.HttpUtils;

/**
 * 支付请求错误事件
 */
class ConfirmOrderPayErrorListener implements HttpUtils.ErrorListener {

    final ConfirmOrderActivity activity;
    /**
     * Supplied by the caller, not taken from the activity, so this listener closes exactly the
     * dialog it was given.
     */
    final cc.cloudist.acplibrary.ACProgressFlower progressDialog;

    ConfirmOrderPayErrorListener(ConfirmOrderActivity activity, cc.cloudist.acplibrary.ACProgressFlower progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError error) {
        progressDialog.dismiss();
    }
}
