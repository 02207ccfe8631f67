/*
 * Error callback for the contact-info request of the receipt-settings screen. On a failed request
 * it leaves the screen as it is.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

//加载联系人信息事件监听器
class ContactInfoErrorListener implements HttpUtils.ErrorListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    ContactInfoErrorListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
