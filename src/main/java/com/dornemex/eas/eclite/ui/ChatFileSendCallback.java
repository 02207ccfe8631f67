/*
 * A TaskRunner callback that, when run, passes the stored file Uri's path and send flag to the
 * chat activity's sendImageMessage. The object given to onRun, onSuccess and onError is cast to
 * String. onSuccess and onError forward to onPathReady and onPathError, which do nothing here, so
 * subclasses can override them.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

class ChatFileSendCallback extends TaskRunner.Callback {
    final ChatActivity activity;
    final Uri fileUri;
    final boolean needsSend;

    ChatFileSendCallback(ChatActivity chatActivity, Uri uri, boolean needsSend) {
        this.activity = chatActivity;
        this.fileUri = uri;
        this.needsSend = needsSend;
    }

    @Override
    public void onSuccess(Object obj) {
        onPathReady((String) obj);
    }

    @Override
    public void onError(Object obj, AbsException absException) {
        onPathError((String) obj, absException);
    }

    public void onPathReady(String path) {
    }

    public void onPathError(String path, AbsException absException) {
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        sendFile((String) obj);
    }

    public void sendFile(String path) throws AbsException {
        // The path argument is not used here; the file always comes from fileUri.
        this.activity.sendImageMessage(this.fileUri.getPath(), this.needsSend);
    }
}
