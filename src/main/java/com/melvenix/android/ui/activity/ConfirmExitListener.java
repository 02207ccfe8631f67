/*
 * Dialog button handler for CompleteVideoActivity that throws away the video being edited. It
 * deletes the file at activity.filePath, calls cleanUp and then finishes the screen, in that
 * order.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.FileUtils2;

class ConfirmExitListener implements DialogInterface.OnClickListener {
    final CompleteVideoActivity activity;

    ConfirmExitListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除此次编辑的视频并退出视频编辑
        FileUtils2.deleteFileIfExists(activity.filePath);
        activity.cleanUp();
        activity.finish();
    }
}
