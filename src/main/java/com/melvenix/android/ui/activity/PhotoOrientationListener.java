/*
 * Follows device orientation while the photo preview is open and keeps the camera's picture
 * rotation in step with it. The activity converts each sensor reading to a rotation. Only when
 * that rotation differs from the stored one are the camera parameters re-read, given the new
 * rotation and written back. While canCapture is true, the watermark view is also resized and
 * animated into place for that orientation. Any exception is logged and the reading is otherwise
 * ignored.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

class PhotoOrientationListener extends OrientationEventListener {
    final MobilePhotoPreviewActivity activity;

    PhotoOrientationListener(MobilePhotoPreviewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        try {
            // ORIENTATION_UNKNOWN readings, as when the device lies flat, are ignored.
            if ((this.activity.camera != null) && (orientation != OrientationEventListener.ORIENTATION_UNKNOWN)) {
                // For rotations 90 and 270, degree and both offsets stay 0. The animation then
                // leaves the watermark in place, and only its width is set to the preview width.
                int degree = 0;
                int newRotation = this.activity.getDisplayRotation(orientation);
                // Comparing with the stored rotation limits camera parameter writes to real
                // changes, since the sensor reports often.
                if (newRotation != this.activity.rotation) {
                    this.activity.rotation = newRotation;
                    // Parameters are fetched fresh before setRotation, so settings already applied
                    // to the camera are written back alongside the new rotation.
                    this.activity.cameraParams = this.activity.camera.getParameters();
                    this.activity.cameraParams.setRotation(this.activity.rotation);
                    this.activity.camera.setParameters(this.activity.cameraParams);
                    // canCapture is cleared by PhotoPreviewBackClick and set again by
                    // PhotoPreviewRecordClick. After a picture has been requested, the watermark
                    // is therefore not moved.
                    if (this.activity.canCapture) {
                        ViewGroup.LayoutParams lp = activity.watermarkView.getLayoutParams();

                        float tranX = 0.0F;
                        float tranY = 0.0F;
                        // At rotation 0 the watermark turns 90 degrees and takes the preview
                        // height as its width. It shifts right by its own height and up by the
                        // preview height minus its height. Example: a 1280-high preview with a
                        // 100-high watermark gives tranX 100 and tranY -1180.
                        if (this.activity.rotation == 0) {
                            degree = 90;
                            tranX = this.activity.watermarkView.getHeight();
                            tranY = -this.activity.previewImage.getHeight() + this.activity.watermarkView.getHeight();
                            lp.width = this.activity.previewImage.getHeight();
                        } else if (this.activity.rotation == 180) {
                            degree = -90;
                            tranX = this.activity.previewImage.getWidth() - this.activity.watermarkView.getHeight();
                            tranY = this.activity.watermarkView.getHeight();
                            lp.width = this.activity.previewImage.getHeight();
                        } else if ((this.activity.rotation == 90) || (this.activity.rotation == 270)) {
                            lp.width = this.activity.previewImage.getWidth();
                        }

                        this.activity.watermarkView.setLayoutParams(lp);

                        // Both animations start from 0 and the set shares one interpolator over
                        // 100 ms. Each orientation change therefore animates from the view's
                        // laid-out position, not from where the previous animation left it.
                        AnimationSet go = new AnimationSet(true);
                        go.setDuration(100L);
                        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, degree);
                        TranslateAnimation tran = new TranslateAnimation(0.0F, tranX, 0.0F, tranY);
                        go.addAnimation(rotateAnimation);
                        go.addAnimation(tran);
                        // fillAfter keeps the final rotation and offset drawn after the animation
                        // ends, while the view's layout position itself stays where it was.
                        go.setFillAfter(true);
                        this.activity.watermarkView.startAnimation(go);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(this.activity.getPackageName(), "onOrientationChangedError");
        }
    }
}
