/*
 * Handles the delete button of the upload-receipts screen by asking for confirmation first.
 * Removal of the checked receipts happens only in the confirm listener.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.ui.widget.dialog.ConfirmDialog;

//删除点击监听器
class ReceiptDeleteClickListener2 implements View.OnClickListener {
    final UploadReceiptsActivity uploadActivity;

    ReceiptDeleteClickListener2(UploadReceiptsActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this.uploadActivity, "是否删除单据，删除后不可恢复", "删除", "取消");
        // The confirm listener reaches the activity through this object's uploadActivity field.
        confirmDialog.setConfirmListener(new ReceiptDeleteConfirmListener(this));
        confirmDialog.show();
    }
}
