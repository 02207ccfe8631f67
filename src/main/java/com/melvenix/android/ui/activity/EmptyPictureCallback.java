/*
 * Camera picture callback for the photo preview activity that ignores the captured bytes, so
 * nothing is saved through it.
 */
package com.melvenix.android.ui.activity;

import android.hardware.Camera;

class EmptyPictureCallback implements Camera.PictureCallback {
    final MobilePhotoPreviewActivity activity;

    EmptyPictureCallback(MobilePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
    }
}
