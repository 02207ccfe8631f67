/*
 * Broadcast receiver for the preview activity that reads each intent's action and returns on the
 * back-key, home-key and file-save actions it recognises.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreviewKeyReceiver extends BroadcastReceiver {
    final FilePreviewActivity activity;

    PreviewKeyReceiver(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // These action strings must match exactly what the sending app broadcasts.
        if (action.equals("com.kingsoft.writer.back.key.down") || action.equals("com.kingsoft.writer.home.key.down")) {
            return;
        }
        if (action.equals("cn.wps.moffice.file.save")) {
            return;
        }
    }
}
