/*
 * Click handler that opens the sharing owner's information by delegating to the preview activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FilePreviewActivityClickListener implements View.OnClickListener {
    final FilePreviewActivity activity;

    FilePreviewActivityClickListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openShareOwnerInfo();
    }
}
