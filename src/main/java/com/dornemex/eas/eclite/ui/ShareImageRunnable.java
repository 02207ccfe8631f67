/*
 * Shares an image from a worker thread. When the upload succeeds, it sends any pending text before
 * finishing. Each outcome dismisses the progress dialog. Failures post the toast to titleView, so
 * that it runs on the UI thread.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ProgressDialog;
import android.os.Looper;

import com.dornemex.eas.eclite.request.FileTransfer;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Copies imageFile through copyXored into a temporary file, uploads that copy, then sends any
 * pending text.
 */
class ShareImageRunnable implements Runnable {
    final DialogShareChoiceActivity shareActivity;
    final ProgressDialog progressDialog;

    ShareImageRunnable(DialogShareChoiceActivity activity, ProgressDialog dialog) {
        shareActivity = activity;
        progressDialog = dialog;
    }

    @Override
    public void run() {
        Looper.prepare();
        SendMessageResponse response = new SendMessageResponse();
        boolean copyFailed = false;
        // With no imageFile nothing is uploaded, and the default response decides the outcome.
        if (shareActivity.imageFile != null) {
            File tempFile = null;
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // The copy goes into the default temporary directory, with the prefix pic_ and the
                // suffix xttmp.
                tempFile = File.createTempFile("pic_", "xttmp");
                inputStream = new FileInputStream(shareActivity.imageFile);
                outputStream = new FileOutputStream(tempFile);
                FileTransfer.copyXored(inputStream, outputStream);
            } catch (Exception e) {
                DebugLog.logLevelMWithThrowable("sendImage", e.getMessage(), e);
                // A failed copy skips the upload; the temp file is still removed below and the
                // failure toast path is taken.
                copyFailed = true;
            } finally {
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(outputStream);
            }
            if (!copyFailed) {
                response = FileTransfer.sendFile(shareActivity.message, tempFile);
            }
            // The temporary copy is deleted whether or not the upload succeeded; tempFile is null
            // only if createTempFile itself threw.
            if (tempFile != null) {
                tempFile.delete();
            }
        }
        if (!copyFailed && response.isSuccessful()) {
            if (shareActivity.imageFile != null) {
                // The source image is deleted only after a successful upload, so a failed share
                // leaves it on disk.
                shareActivity.imageFile.delete();
            }
            shareActivity.groupId = response.getGroupId();
            // The share finishes only after the optional text also sends. If sendSync reports
            // false, the progress dialog closes and the failure toast shows.
            boolean hasText = !StrUtils.isBlankString(shareActivity.pendingContent);
            if (hasText) {
                boolean sent = shareActivity.sendSync();
                if (sent) {
                    progressDialog.dismiss();
                    shareActivity.finishWithSuccess();
                } else {
                    progressDialog.dismiss();
                    shareActivity.titleView.post(new ShareFailToastRunnable(this));
                }
            } else {
                progressDialog.dismiss();
                shareActivity.finishWithSuccess();
            }
            // The sent message is attached to the response only after the finish or failure step
            // has run.
            response.setSentMessage(shareActivity.message);
        } else {
            progressDialog.dismiss();
            shareActivity.titleView.post(new ShareFailToastRunnable(this));
        }
    }
}
