/*
 * Handles a tap in the folder list. It highlights the chosen folder at once and applies the choice
 * through FolderSelectRunnable after a 100 ms delay on the current thread's looper.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

/**
 * 文件夹选择触发
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final MultiImageSelectorFragment fragment;

    FolderItemClickListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择
        fragment.folderAdapter.setSelectedPosition(position);

        // 延时关闭，有个视觉效果
        new Handler().postDelayed(new FolderSelectRunnable(this, position, parent), 100);
    }
}
