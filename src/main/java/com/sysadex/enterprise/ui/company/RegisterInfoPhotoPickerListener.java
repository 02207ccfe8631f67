/*
 * Starts the camera or the gallery when the image pick dialog asks for one. It uses request code
 * 100 for the camera and 101 for the gallery, so the activity's result handling can tell the two
 * apart.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

import java.io.File;

class RegisterInfoPhotoPickerListener implements ImagePickDialog.ImagePickListener {

    final RegisterInfoActivity registerActivity;

    RegisterInfoPhotoPickerListener(RegisterInfoActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void openCamera() {
        // 定义Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file on external storage is requested only when the activity reports a
        // mounted SD card. Otherwise no output location is passed to the camera app.
        if (registerActivity.isSdCardMounted()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "tmp_bus_photo.jpg")));
        }
        registerActivity.startActivityForResult(intent, 100);
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        registerActivity.startActivityForResult(intent, 101);
    }


}
