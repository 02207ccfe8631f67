/*
 * Error callback for the invoice application request. On failure it leaves the form open and
 * unchanged.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

//开发票请求提交事件监听器
class SetReceiptSubmitErrorListener implements HttpUtils.ErrorListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    SetReceiptSubmitErrorListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
