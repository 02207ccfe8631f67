/*
 * Runs the upload of the shared files collected by UploadClickListener2. onRun uploads them,
 * stores the response in the activity's contactRequest and reports progress through
 * UploadProgressListener2. If the activity is alive, onSuccess dismisses the confirm dialog. When
 * the upload succeeded with at least one file, it turns the first file into shareMessage and
 * finishes with the result. Otherwise it shows a failure toast and re-enables the button. onError
 * also dismisses the dialog and re-enables the button.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.request.FileTransfer;

import java.util.List;

class UploadCallback extends com.melvenix.android.network.TaskRunner.Callback<Object>
{
    final UploadClickListener2 owner;
    final View view;
    final List files;
    final ProgressBar progressBar;

    UploadCallback(UploadClickListener2 owner, View view, List files, ProgressBar progressBar)
    {
        this.owner = owner;
        this.view = view;
        this.files = files;
        this.progressBar = progressBar;
    }

    @Override
    public void onError(Object obj, AbsException e)
    {
        if(!AppUtils.isActivityFinishing(owner.activity))
        {
            // A status code of 0 suppresses the toast, but the dialog is still dismissed and the
            // button re-enabled.
            if(e.getStatusCode() != 0)
                ToastUtil.showToast(owner.activity, "\u9644\u4EF6\u4E0A\u4F20\u5931\u8D25");
            owner.activity.confirmDialog.dismiss();
            view.setEnabled(true);
        }
    }

    @Override
    public void onRun(Object obj)
    throws AbsException
    {
        owner.activity.contactRequest = FileTransfer.uploadSharedFiles(files, new UploadProgressListener2(this));
    }

    @Override
    public void onSuccess(Object obj)
    {
        if(!AppUtils.isActivityFinishing(owner.activity))
        {
            owner.activity.confirmDialog.dismiss();
            if(owner.activity.contactRequest.isSuccessful() && owner.activity.contactRequest.getFiles() != null && !owner.activity.contactRequest.getFiles().isEmpty())
            {
                owner.activity.shareMessage = SendMessageItem.fromFileForShare(owner.activity.contactRequest.getFiles().get(0));
                owner.activity.finishWithResult();
            } else
            {
                ToastUtil.showToast(owner.activity, "\u9644\u4EF6\u4E0A\u4F20\u5931\u8D25");
                view.setEnabled(true);
            }
        }
    }
}
