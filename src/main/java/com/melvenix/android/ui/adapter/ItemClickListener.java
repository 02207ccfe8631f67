/*
 * Asks the adapter to upload the sign record at the row's position when the row is clicked.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

/**
 * 上传记录的点击事件
 *
 */
class ItemClickListener implements View.OnClickListener {
    final int position;
    final SignRecordAdapter outer;

    ItemClickListener(SignRecordAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.uploadRecord(position);
    }
}
