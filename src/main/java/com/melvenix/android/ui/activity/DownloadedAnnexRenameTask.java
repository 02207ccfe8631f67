/*
 * Stores a new display name for the cached attachment with the given id through the activity's
 * cacheDao on a background thread; both strings are fixed at construction, so each rename needs a
 * new task.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

class DownloadedAnnexRenameTask extends AsyncTask<Void, Void, Void> {
    final DownloadedAnnexActivity outerActivity;
    final String annexId;
    final String newName;

    DownloadedAnnexRenameTask(DownloadedAnnexActivity activity, String annexId,
                              String newName) {
        outerActivity = activity;
        this.annexId = annexId;
        this.newName = newName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        outerActivity.cacheDao.updateRealName(this.annexId, this.newName);
        return null;
    }
}
