/*
 * Runs after the user confirms deletion. It removes every checked receipt from the activity's
 * shared list and refreshes the adapter so the list view matches.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.model.ReceiptItem;
import com.sysadex.enterprise.ui.widget.dialog.ConfirmDialog;

// 确认后删除所有选中的单据
class ReceiptDeleteConfirmListener implements ConfirmDialog.OnConfirmListener {
    final ReceiptDeleteClickListener2 clickListener;

    ReceiptDeleteConfirmListener(ReceiptDeleteClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        if (this.clickListener.uploadActivity.receiptItems != null && this.clickListener.uploadActivity.receiptItems.size() > 0) {
            for (int i = 0; i < this.clickListener.uploadActivity.receiptItems.size(); i++) {
                ReceiptItem item = this.clickListener.uploadActivity.receiptItems.get(i);
                if (item.isChecked()) {
                    // After a removal the later items shift down one place, so i-- makes the same
                    // index be read again. For example, with [A✓, B✓, C], removing A at 0 moves B
                    // to 0, and the decrement lets B be removed too.
                    this.clickListener.uploadActivity.receiptItems.remove(i);
                    i--;
                }
            }

            // The adapter is refreshed only when the list was non-empty.
            this.clickListener.uploadActivity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
    }
}
