/*
 * Click handler that opens the share-to-person screen for the previewed file, then reports a usage
 * event.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.activity.FileSharePersonActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;

class ShareToPersonClickListener implements View.OnClickListener {
    final FilePreviewActivity activity;

    ShareToPersonClickListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The file is passed as a Serializable under FileSharePersonActivity.fileInfoKey, so that
        // activity must read it with the same key.
        bundle.putSerializable(FileSharePersonActivity.fileInfoKey, this.activity.previewFile);
        ActivityNavigator.startActivityWithBundle(this.activity.activity, FileSharePersonActivity.class, bundle);
        EventReporter.reportEvent(this.activity, "file_shareperson_recent");
    }
}
