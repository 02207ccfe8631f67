/*
 * Click handler that clears canCapture, which stops the orientation listener from moving the
 * watermark, and then asks the activity to take a picture.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class PhotoPreviewBackClick implements View.OnClickListener {
    final MobilePhotoPreviewActivity activity;

    PhotoPreviewBackClick(MobilePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.canCapture = false;
        this.activity.takePicture();
    }
}
