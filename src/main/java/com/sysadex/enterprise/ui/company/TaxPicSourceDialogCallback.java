/*
 * Image-source callbacks for TaxInfoActivity. The camera choice uses request code 100 and, when
 * isSdCardMounted() is true, asks the camera to write to tmp_bus_photo.jpg in external storage.
 * The gallery choice uses request code 101 with a pick intent limited to image types. The activity
 * itself starts each intent, so results arrive in its own onActivityResult.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

import java.io.File;

class TaxPicSourceDialogCallback implements ImagePickDialog.ImagePickListener {
    final TaxInfoActivity activity;

    TaxPicSourceDialogCallback(TaxInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openCamera() {
        //照相
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (activity.isSdCardMounted()) {
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_bus_photo.jpg"));
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(openCameraIntent, 100);
    }

    @Override
    public void openGallery() {
        //相册
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        activity.startActivityForResult(openAlbumIntent, 101);
    }
}
