/*
 * Task callback that loads one page of the file-share list and hands the result to the activity.
 * onRun and onSuccess pick the source by the same checks in the same order: a person's uploads
 * when personShareFlag is set, the user's own uploads when the title is "我上传的", and collected or
 * downloaded files otherwise. Those fields must therefore not change between the two calls. An
 * error sets the footer to TheEnd, which stops ShareScrollListener from paging further.
 */
package com.dornemex.eas.eclite.ui;

import android.util.Log;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;

class ShareListCallback extends TaskRunner.Callback {
    final FileShareActivity activity;
    final int page;

    ShareListCallback(FileShareActivity fileShareActivity, int i) {
        this.activity = fileShareActivity;
        this.page = i;
    }

    @Override
    public void onSuccess(Object object) {
        onListLoaded((String) object);
    }

    @Override
    public void onError(Object object, AbsException exception) {
        onListError((String) object, exception);
    }

    public void onListError(String object, AbsException exception) {
        this.activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
    }

    @Override
    public void onRun(Object data) throws AbsException {
        loadList((String) data);
    }

    public void onListLoaded(String object) {
        try {
            if (this.activity.personShareFlag) {
                this.activity.handleUploadResult();
            } else if ("我上传的".equals(this.activity.titleName)) {
                this.activity.handleDirResult();
            } else {
                this.activity.handleCollectOrDownloadResult();
            }
        } catch (Exception e) {
            // Exceptions while handling the result are logged and swallowed, so they never reach
            // the task runner.
            Log.e("FileShareActivity", "dirOrFiles has cleared but for(...get(i))");
        }
    }

    public void loadList(String data) throws AbsException {
        try {
            if (this.activity.personShareFlag) {
                this.activity.loadUploadedFiles(this.page);
            } else if ("我上传的".equals(this.activity.titleName)) {
                this.activity.loadMyDocs(data, this.page);
            } else {
                this.activity.loadCollectOrDownloads(this.page);
            }
        } catch (Exception e) {
            Log.e("FileShareActivity", "JSONEXCEPTION");
            // Any loading exception is wrapped in AbsException, the type onRun is declared to
            // throw and onError receives.
            throw new AbsException(e);
        }
    }
}
