/*
 * Closes the service-receipts screen when its close button is tapped.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

//关闭按钮事件监听器
class ServiceReceiptsCloseListener implements View.OnClickListener {
    final ServiceReceiptsActivity receiptsActivity;

    ServiceReceiptsCloseListener(ServiceReceiptsActivity receiptsActivity) {
        this.receiptsActivity = receiptsActivity;
    }

    @Override
    public void onClick(View view) {
        this.receiptsActivity.finish();
    }
}
