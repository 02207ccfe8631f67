/*
 * Switches between the front and back cameras on click. The old camera is released, the other one
 * is opened and configured through the activity's init and apply steps, and the preview is rebound
 * to it. The flash button and preview image are then set for the chosen side.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.sysadex.enterprise.R;

class CameraSwitchClick implements View.OnClickListener {
    final MobilePhotoPreviewActivity activity;

    CameraSwitchClick(MobilePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.useFrontCamera = (!this.activity.useFrontCamera);
        // The old camera is released first because its reference is overwritten on the next line,
        // after which it could no longer be released.
        this.activity.camera.release();
        this.activity.camera = this.activity.openCamera(this.activity.useFrontCamera);
        this.activity.initCameraParams();
        this.activity.applyCameraParams();
        this.activity.cameraPreview.switchCamera(this.activity.camera, this.activity.useFrontCamera);

        // The flash button is hidden while the front camera is in use. For the back camera it is
        // shown again, and the preview image is reset to a drawable.
        if (this.activity.useFrontCamera) {
            this.activity.cameraPreview.resetImage();
            this.activity.flashButton.setVisibility(View.GONE);
        } else {
            this.activity.previewImage.setImageResource(R.drawable.login_img_headpic_bg_normal);
            this.activity.flashButton.setVisibility(View.VISIBLE);
        }
    }
}
