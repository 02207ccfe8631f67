/*
 * Deletes the attachment record with the given id through the activity's attachmentDao on a
 * background thread; the task returns nothing and has no post-execute step.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

class DownloadedAnnexDeleteTask extends AsyncTask<Void, Void, Void> {
    final DownloadedAnnexActivity outerActivity;
    final String annexId;

    DownloadedAnnexDeleteTask(DownloadedAnnexActivity activity, String annexId) {
        this.outerActivity = activity;
        this.annexId = annexId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        outerActivity.attachmentDao.deleteById(this.annexId);
        return null;
    }
}
