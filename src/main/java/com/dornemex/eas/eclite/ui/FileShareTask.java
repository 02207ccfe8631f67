package com.dornemex.eas.eclite.ui;

import android.os.AsyncTask;

import java.util.List;

/**
 * Saves the chosen files under a group ID. The work runs in doInBackground, off the main thread.
 */
class FileShareTask extends AsyncTask<Void, Void, Void> {
    final FileShareActivity activity;
    final List files;
    final String groupId;

    FileShareTask(FileShareActivity fshareactivity, List list, String s) {
        activity = fshareactivity;
        files = list;
        groupId = s;
    }

    protected Void shareFiles(Void avoid[]) {
        activity.docDao.insertMissingNonEmpty(files, groupId);
        return null;
    }

    @Override
    protected Void doInBackground(Void... avoid) {
        return shareFiles(avoid);
    }
}
