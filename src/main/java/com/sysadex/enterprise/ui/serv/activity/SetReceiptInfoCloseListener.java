/*
 * Closes the receipt-settings screen when its close button is tapped.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

//关闭按钮事件监听器
class SetReceiptInfoCloseListener implements View.OnClickListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    SetReceiptInfoCloseListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.receiptInfoActivity.finish();
    }
}
