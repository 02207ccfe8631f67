/*
 * Background callback that fills the file-share list with recent documents of one type. onRun
 * queries the local document store into the activity's collectedFileInfos; in the playback-picking
 * mode it drops entries that are null or have a blank name. onSuccess then merges those results
 * into dirOrFiles, skipping ids already listed, and refreshes the adapter. The two methods share
 * state only through activity fields, so onSuccess relies on onRun having filled them.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityManager2;

import java.util.ArrayList;
import java.util.List;

class ShareFileListLoadTask extends TaskRunner.Callback<Object> {
    final FileShareActivity activity;
    final String dirId;

    ShareFileListLoadTask(FileShareActivity fileShareActivity, String dirId) {
        this.activity = fileShareActivity;
        this.dirId = dirId;
    }

    @Override
    public void onSuccess(Object object) {
        int i = 0;
        // An empty query result shows the empty view and leaves the current list unchanged.
        if (this.activity.collectedFileInfos.isEmpty()) {
            this.activity.showEmptyView();
            return;
        }
        int j;
        // Collect ids already listed so loaded files are not added twice
        List arrayList = new ArrayList();
        for (j = 0; j < this.activity.dirOrFiles.size(); j++) {
            DocInfo docInfo = this.activity.dirOrFiles.get(j).fileInfo;
            // Directory entries have no fileInfo, so they add no id.
            if (docInfo != null) {
                arrayList.add(docInfo.fileID);
            }
        }
        while (i < this.activity.collectedFileInfos.size()) {
            DocInfo collected = this.activity.collectedFileInfos.get(i);
            DocEntry docEntry = new DocEntry(null, collected);
            // For example, if dirOrFiles already holds files A and B and the query returns B and
            // C, only C is appended.
            if (!arrayList.contains(collected.fileID)) {
                this.activity.dirOrFiles.add(docEntry);
            }
            i++;
        }
        this.activity.fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Object object, AbsException exception) {
        this.activity.showEmptyView();
    }

    @Override
    public void onRun(Object data) throws AbsException {
        // The dirId given at construction is passed as the type for the recent-documents query.
        this.activity.collectedFileInfos = this.activity.docDao.findRecentByType(this.dirId);
        if ("选择文件播放".equals(this.activity.topTitle)) {
            List<DocInfo> arrayList = new ArrayList();
            for (DocInfo item : this.activity.collectedFileInfos) {
                if (!(item == null || ActivityManager2.isNameBlank(item.fileName))) {
                    arrayList.add(item);
                }
            }
            // The filtered copy replaces the contents in place, so the activity keeps the same
            // list object.
            this.activity.collectedFileInfos.clear();
            this.activity.collectedFileInfos.addAll(arrayList);
        }
    }
}
