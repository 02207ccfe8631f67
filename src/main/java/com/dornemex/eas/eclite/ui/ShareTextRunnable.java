/*
 * Sends the share text as a message from a worker thread through HttpRemoter. On success it stores
 * the returned group id and sends any pending text before finishing. Failures dismiss the progress
 * dialog and post the failure toast to titleView, so that it shows on the UI thread.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ProgressDialog;
import android.os.Looper;

import com.dornemex.eas.eclite.request.SendMessageRequest;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class ShareTextRunnable implements Runnable {
    final DialogShareChoiceActivity shareActivity;
    final ProgressDialog progressDialog;

    ShareTextRunnable(DialogShareChoiceActivity activity, ProgressDialog dialog) {
        shareActivity = activity;
        progressDialog = dialog;
    }

    @Override
    public void run() {
        // prepare throws if the thread already has a looper.
        Looper.prepare();
        SendMessageResponse response = new SendMessageResponse();
        SendMessageRequest request = new SendMessageRequest();
        String content = shareActivity.text;
        // Only non-empty text is sent; with empty text nothing else happens.
        if (content.length() > 0) {
            shareActivity.message.content = content;
            request.setMessage(shareActivity.message);
            // send fills in the given response object, which is then read for the result and the
            // group id.
            HttpRemoter.send(request, response);
            if (response.isSuccessful()) {
                shareActivity.groupId = response.getGroupId();
                boolean hasText = !StrUtils.isBlankString(shareActivity.pendingContent);
                if (hasText) {
                    boolean sent = shareActivity.sendSync();
                    if (sent) {
                        progressDialog.dismiss();
                        shareActivity.finishWithSuccess();
                    } else {
                        progressDialog.dismiss();
                        shareActivity.titleView.post(new ShareTextFailRunnable(this));
                    }
                } else {
                    shareActivity.finishWithSuccess();
                }
                response.setSentMessage(shareActivity.message);
            } else {
                progressDialog.dismiss();
                shareActivity.titleView.post(new ShareTextFailRunnable(this));
            }
        }
    }
}
