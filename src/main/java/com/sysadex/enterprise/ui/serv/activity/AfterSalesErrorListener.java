/*
 * Closes the after-sales screen's progress dialog when the submit request fails, leaving the form
 * open; no error text is shown.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;

import com.sysadex.enterprise.common.util.HttpUtils;

/**
 * 提交请求出错事件
 */
class AfterSalesErrorListener implements HttpUtils.ErrorListener {

    final AfterSalesServiceActivity activity;

    AfterSalesErrorListener(AfterSalesServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
