/*
 * Loads recently stored documents matching keyword from activity.docDao and merges them into the
 * activity's listed rows. onRun fills activity.downloadedFileInfos, dropping unsupported file
 * names when topTitle equals the fixed title string. onSuccess then appends each loaded document
 * whose id is not already listed and refreshes fileAdapter. An empty result or an error shows the
 * empty view.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.domain.DocBox;
import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityManager2;

import java.util.ArrayList;
import java.util.Iterator;

class FileListLoadCallback extends Callback<Object> {
    final FileShareActivity activity;
    final String keyword;

    FileListLoadCallback(FileShareActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(Object obj) {
        if(activity.downloadedFileInfos.isEmpty()) {
            activity.showEmptyView();
        } else {
            // A row contributes its file id if it has one, else its directory id, and a row with
            // neither contributes nothing.
            ArrayList listedIds = new ArrayList();
            for(int i = 0; i < activity.dirOrFiles.size(); i++) {
                DocInfo file = activity.dirOrFiles.get(i).fileInfo;
                DocBox dir = activity.dirOrFiles.get(i).dirInfo;
                if(file != null)
                    listedIds.add(file.fileID);
                else
                if(dir != null)
                    listedIds.add(dir.id);
            }

            // Only add files that are not already listed
            for(int j = 0; j < activity.downloadedFileInfos.size(); j++) {
                DocInfo downloaded = activity.downloadedFileInfos.get(j);
                DocEntry entry = new DocEntry(null, downloaded);
                // For example, listed ids [a, b] and downloaded ids [b, c] append only c, after
                // the rows already present.
                if(!listedIds.contains(downloaded.fileID))
                    activity.dirOrFiles.add(entry);
            }

            // The adapter is notified once, after all appends.
            activity.fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Object obj, AbsException e) {
        activity.showEmptyView();
    }

    @Override
    public void onRun(Object obj)
        throws AbsException {
        activity.downloadedFileInfos = activity.docDao.findRecentByType(keyword);
        if("选择文件播放".equals(activity.topTitle)) {
            ArrayList supported = new ArrayList();
            DocInfo info;
            for(Iterator it = activity.downloadedFileInfos.iterator(); it.hasNext(); ) {
                info = (DocInfo)it.next();
                // Null entries are dropped as well as unsupported names.
                if(info != null && !ActivityManager2.isUnsupportedFile(info.fileName))
                    supported.add(info);
            }

            // The list is rebuilt in place rather than replaced, so anything holding a reference
            // to downloadedFileInfos sees the filtered contents.
            activity.downloadedFileInfos.clear();
            activity.downloadedFileInfos.addAll(supported);
        }
    }
}
