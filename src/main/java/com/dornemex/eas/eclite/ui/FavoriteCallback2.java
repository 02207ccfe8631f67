/*
 * Background task callback that adds the previewed file to favourites. onRun runs the document
 * query and stores its result in the activity's fileListResult field. onSuccess then reads that
 * shared field to choose a message, so it depends on onRun having run first. onError shows the
 * failure toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.openaccess.DocumentQuery;

class FavoriteCallback2 extends TaskRunner.Callback {
    final FilePreviewActivity activity;
    final DocumentQuery request;

    FavoriteCallback2(FilePreviewActivity filePreviewActivity, DocumentQuery request) {
        this.activity = filePreviewActivity;
        this.request = request;
    }

    @Override
    public void onSuccess(Object object) {
        onFavoriteResult((String) object);
    }

    @Override
    public void onError(Object object, AbsException exception) {
        onFavoriteError((String) object, exception);
    }

    public void onFavoriteError(String object, AbsException exception) {
        Toast.makeText(this.activity.getApplicationContext(), "收藏失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRun(Object data) throws AbsException {
        favorite((String) data);
    }

    public void onFavoriteResult(String object) {
        // A successful runner callback is not enough: the stored query result must also report
        // success, otherwise the failure toast is shown.
        if (this.activity.fileListResult.isSuccessful()) {
            // On the first successful favourite the setting is cleared and the activity's
            // collect-success view is shown once. Later favourites only get a short toast.
            if (AppSettings.isShowMyFileCollectionSuccessTips()) {
                AppSettings.setShowMyFileCollectionSuccessTips(false);
                this.activity.showCollectSuccess();
            } else {
                Toast.makeText(this.activity.getApplicationContext(), "收藏成功", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "收藏失败", Toast.LENGTH_LONG).show();
        }
    }

    public void favorite(String data) throws AbsException {
        // The query is built from the request passed at construction, not from the task data.
        this.activity.fileListResult = ActivityNavigator.queryDocuments(this.activity, this.request);
    }
}
