/*
 * Copies the recorded video at the activity's file path into the videos directory under the same
 * file name, then shows a long toast with the destination path.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ToastUtil;

import java.io.File;

class SaveVideoClickListener implements android.view.View.OnClickListener {
    final CompleteVideoActivity activity;

    SaveVideoClickListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        File file = new File(activity.filePath);
        // This is plain concatenation, so videosDir must end with a separator; for example,
        // directory /v/ and clip a.mp4 give /v/a.mp4.
        String s = (new StringBuilder()).append(FileUtils2.videosDir).append(file.getName()).toString();
        File target = new File(s);
        FileUtils2.copyFile(file, target);
        ToastUtil.showToastWithDuration(activity, (new StringBuilder()).append("视频保存到").append(s).toString(), Toast.LENGTH_LONG);
    }
}
