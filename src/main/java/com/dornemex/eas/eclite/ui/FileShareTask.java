/*
 * Runs docDao.insertMissingNonEmpty(files, groupId) through an AsyncTask, so the database write
 * happens in doInBackground, off the main thread. shareFiles does the work and returns null, and
 * nothing is done when the task completes.
 */
package com.dornemex.eas.eclite.ui;

import android.os.AsyncTask;

import java.util.List;

class FileShareTask extends AsyncTask<Void, Void, Void> {
    final FileShareActivity activity;
    final List files;
    final String groupId;

    FileShareTask(FileShareActivity activity, List files, String groupId) {
        this.activity = activity;
        this.files = files;
        this.groupId = groupId;
    }

    protected Void shareFiles(Void params[]) {
        activity.docDao.insertMissingNonEmpty(files, groupId);
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return shareFiles(params);
    }
}
