/*
 * Camera picture callback that clears the preview image and stops the camera preview. It then
 * passes the captured bytes to the activity's saveImage, together with the front-camera flag, the
 * DCIM/Camera folder under external storage, a generated file name and the current rotation.
 */
package com.melvenix.android.ui.activity;

import android.hardware.Camera;
import android.os.Environment;

import com.melvenix.android.util.CommonUtils;

import java.io.File;

class PictureSaveCallback implements Camera.PictureCallback {
    final MobilePhotoPreviewActivity activity;

    PictureSaveCallback(MobilePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        this.activity.cameraPreview.resetImage();
        camera.stopPreview();

        // Only the folder path is built here; this code does not create the folder.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Camera";
        String pictureName = CommonUtils.createImageFileName();

        this.activity.saveImage(data, this.activity.useFrontCamera, path, pictureName, this.activity.rotation);
    }
}
