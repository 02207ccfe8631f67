/*
 * On click, opens FileSharePersonActivity for the file shown in the preview screen. The file is
 * passed through a Bundle, and the new screen is started from the preview activity's activity
 * field.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.activity.FileSharePersonActivity;
import com.melvenix.android.util.ActivityNavigator;

class FileSharePersonListener implements View.OnClickListener {
    final FilePreviewActivity filePreviewActivity;

    FileSharePersonListener(FilePreviewActivity activity) {
        filePreviewActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // previewFile travels as a Serializable extra under fileInfoKey.
        Bundle bundle = new Bundle();
        bundle.putSerializable(FileSharePersonActivity.fileInfoKey, filePreviewActivity.previewFile);
        ActivityNavigator.startActivityWithBundle(filePreviewActivity.activity, FileSharePersonActivity.class, bundle);
    }
}
