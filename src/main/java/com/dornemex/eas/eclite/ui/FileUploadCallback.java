/*
 * Uploads the chosen local files for the group-select dialog and turns the outcome into an
 * activity result. onRun stores the upload response in activity.fileListResponse and reports
 * progress through UploadProgressListener. onSuccess reads that stored response back, and both
 * outcome methods return early once the activity is finishing. On failure the dialog is dismissed
 * and the button disabled by UploadClickListener is enabled again, so the user can retry.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.request.FileTransfer;

import java.util.List;

class FileUploadCallback extends Callback<Object> {
    final UploadClickListener parent;
    final View view;
    final List files;
    final ProgressBar progressBar;

    FileUploadCallback(UploadClickListener parent, View view, List files, ProgressBar progressBar) {
        this.parent = parent;
        this.view = view;
        this.files = files;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(Object obj) {
        if(AppUtils.isActivityFinishing(parent.activity))
            return;
        parent.activity.dialog.dismiss();
        // A call that completes without an exception can still fail here, because the response
        // must be successful and must hold at least one file.
        if(!parent.activity.fileListResponse.isSuccessful() || parent.activity.fileListResponse.getFiles() == null || parent.activity.fileListResponse.getFiles().isEmpty()) {
            ToastUtil.showToast(parent.activity, "\u9644\u4EF6\u4E0A\u4F20\u5931\u8D25");
            view.setEnabled(true);
        } else {
            // Only the first uploaded file becomes the share message, even when several were sent.
            parent.activity.shareMsg = SendMessageItem.fromFileForShare(parent.activity.fileListResponse.getFiles().get(0));
            Intent intent = new Intent();
            intent.putExtra("is_from_shareobjects", parent.activity.selectedGroup);
            intent.putExtra("intent_sendlocalfile_sharemsg", parent.activity.shareMsg);
            // The caller receives the selected group and the share message.
            parent.activity.setResult(Activity.RESULT_OK, intent);
            parent.activity.finishWithSlideLeft();
        }
    }

    @Override
    public void onError(Object obj, AbsException e) {
        if(AppUtils.isActivityFinishing(parent.activity))
            return;
        // A status code of 0 dismisses without a toast.
        if(0 != e.getStatusCode())
            ToastUtil.showToast(parent.activity, "\u9644\u4EF6\u4E0A\u4F20\u5931\u8D25");
        parent.activity.dialog.dismiss();
        view.setEnabled(true);
    }

    @Override
    public void onRun(Object obj)
        throws AbsException {
        parent.activity.fileListResponse = FileTransfer.uploadSharedFiles(files, new UploadProgressListener(this));
    }
}
