/*
 * AsyncTask whose background step inserts the given files for a directory through the activity's
 * file DAO, then sets the saved flag in AppSettings; the flag is set only if the insert returns
 * without throwing.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.DocInfo;

import java.util.List;

/**
 * Save file list.
 */
class SaveFilesTask extends AsyncTask<Void, Void, Void> {

    final MyFileActivity activity;

    final List<DocInfo> fileList;

    final String directory;

    SaveFilesTask(MyFileActivity activity, List<DocInfo> fileList, String directory) {
        this.activity = activity;
        this.fileList = fileList;
        this.directory = directory;
    }

    protected Void saveFiles(Void... v) {
        activity.fileDao.insertMissingNonEmpty(fileList, directory);
        AppSettings.setMyFileSaved(true);
        return null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return saveFiles(voids);
    }
}
