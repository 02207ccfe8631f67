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

    FileListLoadCallback(FileShareActivity fshareactivity, String s) {
        activity = fshareactivity;
        keyword = s;
    }

    @Override
    public void onSuccess(Object obj) {
        // An empty query result shows the empty view even when dirOrFiles already holds entries.
        if(activity.downloadedFileInfos.isEmpty()) {
            activity.showEmptyView();
        } else {
            // IDs of every entry already listed: the file ID for file entries, otherwise the
            // folder ID.
            ArrayList arraylist = new ArrayList();
            for(int i = 0; i < activity.dirOrFiles.size(); i++) {
                DocInfo docinfo = activity.dirOrFiles.get(i).fileInfo;
                DocBox docbox = activity.dirOrFiles.get(i).dirInfo;
                if(docinfo != null)
                    arraylist.add(docinfo.fileID);
                else
                if(docbox != null)
                    arraylist.add(docbox.id);
            }

            // Only add files that are not already listed
            for(int j = 0; j < activity.downloadedFileInfos.size(); j++) {
                DocInfo docinfo1 = activity.downloadedFileInfos.get(j);
                DocEntry docentry = new DocEntry(null, docinfo1);
                // This ID list is not extended as files are added, so it only guards against
                // entries that were present before this pass.
                if(!arraylist.contains(docinfo1.fileID))
                    activity.dirOrFiles.add(docentry);
            }

            // Called only when new entries may have been added; the empty branch leaves the
            // adapter untouched.
            activity.fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Object obj, AbsException absexception) {
        activity.showEmptyView();
    }

    @Override
    public void onRun(Object obj)
        throws AbsException {
        // The query result is stored on the activity for onSuccess to read.
        activity.downloadedFileInfos = activity.docDao.findRecentByType(keyword);
        // Filtering applies only when the screen carries this exact title.
        if("选择文件播放".equals(activity.topTitle)) {
            ArrayList arraylist = new ArrayList();
            DocInfo docinfo;
            for(Iterator iterator = activity.downloadedFileInfos.iterator(); iterator.hasNext(); ) {
                docinfo = (DocInfo)iterator.next();
                // Drops null entries and files that ActivityManager2 reports as unsupported.
                if(docinfo != null && !ActivityManager2.isUnsupportedFile(docinfo.fileName))
                    arraylist.add(docinfo);
            }

            // The list is rebuilt in place rather than replaced, so anything holding a reference
            // to downloadedFileInfos sees the filtered contents.
            activity.downloadedFileInfos.clear();
            activity.downloadedFileInfos.addAll(arraylist);
        }
    }
}
