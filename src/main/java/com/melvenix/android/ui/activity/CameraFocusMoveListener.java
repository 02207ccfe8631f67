/*
 * Passes autofocus movement to the preview's scale animation, calling it with false when focusing
 * starts and with true when it ends, exactly as CameraFocusMoveCallback does.
 */
package com.melvenix.android.ui.activity;

import android.hardware.Camera;

class CameraFocusMoveListener implements Camera.AutoFocusMoveCallback {
    final MobilePhotoCameraPreview preview;

    CameraFocusMoveListener(final MobilePhotoCameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (start) {
            this.preview.playScaleAnimation(false);
        } else {
            this.preview.playScaleAnimation(true);
        }
    }
}
