/*
 * Asks for confirmation before deleting a receipt. Each tap opens a dialog, and only its confirm
 * button, through DeleteConfirmListener, removes the row at the position captured when this
 * listener was built.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.ui.widget.dialog.ConfirmDialog;

/**
 * 删除单据点击事件
 */
class DeleteReceiptClickListener implements View.OnClickListener {

    final UploadReceiptsActivity.ReceiptListAdapter adapter;
    final int position;

    DeleteReceiptClickListener(UploadReceiptsActivity.ReceiptListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(adapter.context, "是否删除单据，删除后不可恢复", "删除", "取消");
        dialog.setConfirmListener(new DeleteConfirmListener(this));
        dialog.show();
    }
}
