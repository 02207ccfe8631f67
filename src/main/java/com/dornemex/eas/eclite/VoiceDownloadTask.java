/*
 * Downloads one voice message off the UI thread, then on the UI thread clears its pending mark and
 * either reports failure or hands the message back to VoicePlayer to play.
 */
package com.dornemex.eas.eclite;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.request.FileTransfer;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

final class VoiceDownloadTask extends AsyncTask<String, Void, Boolean> {

    final VoicePlayer.VoicePlayerListener listener;
    final MessageItem message;

    VoiceDownloadTask(VoicePlayer.VoicePlayerListener listener, MessageItem message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean success = false;

        try {
            // The String params are ignored; the download is keyed only by the listener's public
            // id and the message id, and any exception leaves success false.
            FileTransfer.downloadFile(listener.getPublicId(), message.msgId);
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        listener.onDownloadEnd();

        // Removing the id lets a later play call start a new download for this message;
        // VoicePlayer.download adds it before this task is created.
        VoicePlayer.pendingMessageIds.remove(message.msgId);

        if (!result) {
            ToastUtils2.showToast("无法下载当前音频");
            listener.onError();
        } else {
            // Plays only if nothing is current or the current message is still this one, so a
            // download that finishes after the user tapped another message does not take over the
            // player.
            if (VoicePlayer.currentMessage == null || VoicePlayer.currentMessage.msgId.equals(message.msgId))
                VoicePlayer.startPlayback(message, listener);
        }

    }
}
