/*
 * Closes the upload-receipts screen when its close button is tapped.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

//关闭按钮监听器
class UploadReceiptsCloseListener implements View.OnClickListener {
    final UploadReceiptsActivity uploadActivity;

    UploadReceiptsCloseListener(UploadReceiptsActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onClick(View view) {
        this.uploadActivity.finish();
    }
}
