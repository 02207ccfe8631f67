package com.dornemex.eas.eclite.ui;

import android.view.View;

/**
 * Click handler that opens the preview activity's more-options menu, in the same way as
 * PreviewDownloadClickListener.
 */
class PreviewDetailClickListener implements View.OnClickListener {
    final FilePreviewActivity activity;

    PreviewDetailClickListener(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showMoreMenu();
    }
}
