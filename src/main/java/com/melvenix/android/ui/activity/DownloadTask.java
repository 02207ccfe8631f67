/*
 * Background task that records the attachment in the activity's cache store off the main thread.
 * doInBackground adapts the raw AsyncTask signature and forwards to downloadInBackground, which
 * calls saveIfAbsent with the file id, cache path and local path and returns null.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

import com.melvenix.android.domain.Attachment;

class DownloadTask extends AsyncTask {
    final DownloadAttachmentActivity activity;
    final Attachment attachment;
    final String cachePath;
    final String fileId;
    final String localPath;

    DownloadTask(DownloadAttachmentActivity activity, Attachment attachment, String localPath, String cachePath, String fileId) {
        super();
        this.activity = activity;
        this.attachment = attachment;
        this.localPath = localPath;
        this.cachePath = cachePath;
        this.fileId = fileId;
    }

    protected Void downloadInBackground(Void... avoid) {
        activity.cacheDao.saveIfAbsent(attachment, fileId, cachePath, localPath);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return downloadInBackground((Void[]) objects);
    }
}
