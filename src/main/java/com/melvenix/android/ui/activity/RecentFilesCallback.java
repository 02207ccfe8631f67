/*
 * Callback that fills the file list with recent files. onRun queries the DAO for recent entries,
 * keeps them as the activity's selectedFiles and wraps each non-null one in a DocEntry in
 * recentFiles. onSuccess appends that list to dirOrFiles and refreshes the adapter, or shows the
 * empty layout; onError only shows the empty layout.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for recent file loading.
 */
class RecentFilesCallback extends TaskRunner.Callback<Object> {
    final MyFileActivity activity;

    List<DocEntry> recentFiles = new ArrayList<DocEntry>();

    RecentFilesCallback(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.dirOrFiles.addAll(recentFiles);

        if (!activity.dirOrFiles.isEmpty()) {
            activity.fileAdapter.notifyDataSetChanged();
        } else {
            activity.noRecentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Object data, AbsException error) {
        activity.noRecentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRun(Object data) throws AbsException {

        // 初始化最近文件
        activity.selectedFiles = activity.fileDao.findRecentByType("recent");
        for (int i = 0; i < activity.selectedFiles.size(); i++) {
            DocEntry docEntry = new DocEntry();
            docEntry.fileInfo = activity.selectedFiles.get(i);
            if (docEntry.fileInfo != null) {
                // Under the play-choosing title only playable file names are kept; any other title
                // keeps every non-null entry.
                if (!"选择文件播放".equals(activity.titleName) || ActivityManager2.isPlayableFile(docEntry.fileInfo.fileName)) {
                    recentFiles.add(docEntry);
                }
            }
        }
    }
}
