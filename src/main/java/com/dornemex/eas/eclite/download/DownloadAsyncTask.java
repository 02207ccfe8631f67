/*
 * Runs a BaseDownloadTask on an AsyncTask and turns its listener calls into overridable hooks. The
 * constructor installs a ProgressListenerAdapter, which republishes progress and records any
 * error. doInBackground hands the task its own argument, and onPostExecute reports the recorded
 * error or the result. Pause, resume and cancel are forwarded to the wrapped task.
 */
package com.dornemex.eas.eclite.download;

import android.os.AsyncTask;

public class DownloadAsyncTask extends AsyncTask<Void, ProgressData, Object> {
    public enum TaskState {
        PENDING,
        RUNNING,
        FINISHED,
        PAUSE,
    }

    private DownloadTask.Listener listener = new ProgressListenerAdapter(this);
    private DownloadTask download;

    /**
     * Empty hooks for subclasses, called from onProgressUpdate and onPostExecute on the main
     * thread.
     */
    protected void onProgress(ProgressData data) {}
    protected void onError(String error) {}
    protected void onSuccess(Object data) {}
    protected void onFinished(String error, Object data) {}

    public DownloadAsyncTask(BaseDownloadTask task) {
        download = task;
        task.setListener(listener);
    }

    public boolean isPaused() {
        return getState() == TaskState.PAUSE;
    }


    public DownloadTask getDownload(){
        return download;
    }


    public void pauseDownload() {
        download.pause();
    }

    public void resumeDownload() {
        download.resume();
    }

    public void cancelDownload() {
        cancel(false);
        download.start();
    }

    /**
     * Not yet executed gives PENDING; while the AsyncTask is unfinished and the download reports
     * not started, its pause flag picks PAUSE or RUNNING; every other case, including a started
     * download, gives FINISHED.
     */
    public TaskState getState() {
        AsyncTask.Status status = getStatus();

        if (status == AsyncTask.Status.PENDING) {
            return TaskState.PENDING;
        }

        if (!(status == AsyncTask.Status.FINISHED) && !download.isStarted()) {
            return download.isPaused() ? TaskState.PAUSE : TaskState.RUNNING;
        }

        return TaskState.FINISHED;
    }

    // lets the listener publish progress from outside this subclass
    void postProgress(ProgressData data) {
        publishProgress(data);
    }

    String errorMessage;
    @Override
    protected final Object doInBackground(Void... params) {
        // Cleared at the start of each run so onPostExecute sees only an error reported during
        // this run.
        errorMessage = null;

        return download.doInBackground(download.getArgument());
    }

    @Override
    protected final void onPostExecute(Object data) {
        super.onPostExecute(data);
        // onFinished always runs first, then exactly one of onSuccess or onError, chosen by
        // whether the listener recorded an error.
        onFinished(errorMessage, data);
        if (errorMessage == null)
            onSuccess(data);
        else
            onError(errorMessage);
    }

    @Override
    protected final void onProgressUpdate(ProgressData... values) {
        super.onProgressUpdate(values);
        // Only the first published value is passed on; a call with no values passes null.
        if (values == null || values.length <= 0)
            onProgress(null);
        else
            onProgress(values[0]);
    }
}
