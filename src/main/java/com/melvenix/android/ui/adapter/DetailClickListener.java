/*
 * Opens the adapter's upload dialog for the record at the row's position, passing both the record
 * and its index.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

/**
 * 显示记录对话框的点击事件
 *
 */
class DetailClickListener implements View.OnClickListener {
    final int position;
    final SignRecordAdapter outer;

    DetailClickListener(SignRecordAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.showUploadDialog(outer.signList.get(position), position);

    }
}
