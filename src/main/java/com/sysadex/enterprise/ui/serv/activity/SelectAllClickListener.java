/*
 * Toggles select-all on the upload-receipts screen. It flips the activity's selectAll flag, then
 * sets every receipt's checked state to the new value.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.model.ReceiptItem;

//全选点击监听器
class SelectAllClickListener implements View.OnClickListener {
    final UploadReceiptsActivity uploadActivity;

    SelectAllClickListener(UploadReceiptsActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped before the loop, so a first tap from false checks every item and the
        // next tap unchecks them.
        this.uploadActivity.selectAll = !this.uploadActivity.selectAll;
        if (this.uploadActivity.receiptItems != null && this.uploadActivity.receiptItems.size() > 0) {
            for (int i = 0; i < this.uploadActivity.receiptItems.size(); i++) {
                ReceiptItem item = this.uploadActivity.receiptItems.get(i);
                item.setIsChecked(this.uploadActivity.selectAll);
            }
        }

        // The adapter is refreshed even when the list is empty or null, so the view always
        // reflects the flag.
        this.uploadActivity.adapter.notifyDataSetChanged();
    }
}
