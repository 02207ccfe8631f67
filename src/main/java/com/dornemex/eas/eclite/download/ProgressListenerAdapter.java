/*
 * Bridges a download's listener calls into its DownloadAsyncTask: progress is republished through
 * postProgress, and an error is stored in errorMessage, which onPostExecute later reads to choose
 * onError.
 */
package com.dornemex.eas.eclite.download;

class ProgressListenerAdapter implements DownloadTask.Listener {
    final DownloadAsyncTask owner;

    ProgressListenerAdapter(DownloadAsyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(DownloadTask task, ProgressData data) {
        owner.postProgress(data);
    }

    @Override
    public void onError(DownloadTask task, String error) {
        owner.errorMessage = error;
    }
}
