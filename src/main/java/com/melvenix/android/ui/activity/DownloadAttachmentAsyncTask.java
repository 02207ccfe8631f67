/*
 * Removes the stored attachment record whose id is the current attachment's file id, using the
 * activity's attachmentDao on a background thread, with no result or post-execute step.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

class DownloadAttachmentAsyncTask extends AsyncTask<Void, Void, Void> {
    final DownloadAttachmentActivity outerActivity;

    DownloadAttachmentAsyncTask(DownloadAttachmentActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        outerActivity.attachmentDao.deleteById(outerActivity.attachment.getFileId());
        return null;
    }
}
