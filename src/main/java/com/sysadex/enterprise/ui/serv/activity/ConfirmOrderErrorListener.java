/*
 * Error callback for the company-info request; it does nothing, so a failed lookup leaves the
 * company fields on the order screen unchanged.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;

import com.sysadex.enterprise.common.util.HttpUtils;

/**
 * 公司信息请求错误事件
 */
class ConfirmOrderErrorListener implements HttpUtils.ErrorListener {

    final ConfirmOrderActivity activity;

    ConfirmOrderErrorListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
    }
}
