/*
 * Keeps a receipt row's checked flag in the adapter data in step with its checkbox, then refreshes
 * the screen's list so the change is redrawn.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.widget.CompoundButton;

/**
 * 选择单据改变事件
 */
class ReceiptCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final UploadReceiptsActivity.ReceiptListAdapter adapter;
    final int position;

    ReceiptCheckChangeListener(UploadReceiptsActivity.ReceiptListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        adapter.data.get(position).setIsChecked(isChecked);
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
