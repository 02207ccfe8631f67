/*
 * AsyncTask base that shows its progress handler before the background work and dismisses it after
 * a result or a cancellation, skipping both while the activity is finishing. Subclasses supply
 * doInBackground, and if they override onPreExecute, onPostExecute or onCancelled they must call
 * super to keep this.
 */
package com.dornemex.eas.eclite.ui.progress;

import android.app.Activity;
import android.os.AsyncTask;

import com.melvenix.android.util.AppUtils;

public abstract class ProgressTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected ProgressHandler progressHandler;
    protected Activity activity;

    public ProgressTask(Activity activity) {
        this(activity, new ProgressHandler.DialogProgressHandler(activity));
    }

    public ProgressTask(Activity activity, ProgressHandler progressHandler) {
        this.activity = activity;
        // A null handler falls back to a dialog handler, so the field starts non-null; pass
        // ProgressHandler.EMPTY for no UI.
        this.progressHandler = progressHandler != null ?
                progressHandler : new ProgressHandler.DialogProgressHandler(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isActivityFinishing(activity) && progressHandler != null) {
            progressHandler.showProgress();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (!AppUtils.isActivityFinishing(activity) && progressHandler != null) {
            progressHandler.dismissProgress();
        }
    }

    @Override
    protected void onCancelled() {
        if (!AppUtils.isActivityFinishing(activity) && progressHandler != null) {
            progressHandler.dismissProgress();
        }
    }

}
