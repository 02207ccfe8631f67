/*
 * Click handler that sets canCapture again, which lets the orientation listener reposition the
 * watermark, and then asks the activity to reset its UI.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class PhotoPreviewRecordClick implements View.OnClickListener {
    final MobilePhotoPreviewActivity activity;

    PhotoPreviewRecordClick(MobilePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.canCapture = true;
        this.activity.resetUi();
    }
}
