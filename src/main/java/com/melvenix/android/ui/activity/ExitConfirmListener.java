/*
 * Dialog button handler that discards the recorded file and closes the screen. It deletes the file
 * at the activity's filePath, calls cleanUp, then finishes the activity it reaches through the
 * RetakeVideoClickListener host.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.FileUtils2;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final RetakeVideoClickListener host;

    ExitConfirmListener(RetakeVideoClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FileUtils2.deleteFileIfExists(host.activity.filePath);
        host.activity.cleanUp();
        host.activity.finish();
    }
}
