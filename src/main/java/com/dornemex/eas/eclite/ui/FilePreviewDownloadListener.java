/*
 * Passes any click to FilePreviewActivity.openShareOwnerInfo; the listener keeps no state beyond
 * the activity reference.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FilePreviewDownloadListener implements View.OnClickListener {
    final FilePreviewActivity filePreviewActivity;

    FilePreviewDownloadListener(FilePreviewActivity activity) {
        filePreviewActivity = activity;
    }

    @Override
    public void onClick(View view) {
        filePreviewActivity.openShareOwnerInfo();
    }
}
