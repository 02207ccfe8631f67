/*
 * Error callback for the invoice-info request of the receipt-settings screen. It makes no change
 * to the screen on failure.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

//发票信息加载事件监听器
class ReceiptInfoErrorListener implements HttpUtils.ErrorListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    ReceiptInfoErrorListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
