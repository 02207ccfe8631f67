/*
 * Row handler for the file list, whose row 0 is a header, so row 3 maps to dirOrFiles index 2.
 * Under the file-choosing title outside preview mode a row toggles its selection; otherwise it
 * opens that entry.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;


/**
 * Helper class for item clicking.
 */
class MyFileItemClickListener implements AdapterView.OnItemClickListener {

    final MyFileActivity activity;

    MyFileItemClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 第一项是列表头，不对应文件
        if (position - 1 >= 0) {
            if ("选择文件".equals(activity.titleName) && !activity.isPreviewMode) {
                activity.toggleSelection(position - 1);
            } else {
                activity.onFileClick(activity.dirOrFiles.get(position - 1));
            }
        }
    }
}
