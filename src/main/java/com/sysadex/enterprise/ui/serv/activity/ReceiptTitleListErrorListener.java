/*
 * Error callback for the invoice-title list request. On failure the title list and picker views
 * keep their current state.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

//发票抬头加载事件监听器
class ReceiptTitleListErrorListener implements HttpUtils.ErrorListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    ReceiptTitleListErrorListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
