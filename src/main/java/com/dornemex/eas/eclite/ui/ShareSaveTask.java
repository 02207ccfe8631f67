/*
 * AsyncTask that passes the activity's uploadFileInfos and the folder id given at construction to
 * the DAO's insertMissingNonEmpty in doInBackground. It returns no result.
 */
package com.dornemex.eas.eclite.ui;

import android.os.AsyncTask;

class ShareSaveTask extends AsyncTask<Void, Void, Void> {
    final FileShareActivity activity;
    final String folderId;

    ShareSaveTask(FileShareActivity fileShareActivity, String folderId) {
        this.activity = fileShareActivity;
        this.folderId = folderId;
    }

    protected Void saveToFolder(Void... params) {
        this.activity.docDao.insertMissingNonEmpty(this.activity.uploadFileInfos, this.folderId);
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveToFolder(params);
    }
}
