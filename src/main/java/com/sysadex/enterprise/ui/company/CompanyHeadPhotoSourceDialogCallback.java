/*
 * Callbacks for the image-source dialog of the company base-info fragment. Each choice starts an
 * activity for result from the fragment: request code 100 for the camera and 101 for the gallery.
 * This lets the fragment's result handling tell the two sources apart.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

import java.io.File;

/**
 * 头像添加选择对话框的事件回调
 *
 */
class CompanyHeadPhotoSourceDialogCallback implements ImagePickDialog.ImagePickListener {
    final CompanyBaseInfoFragment fragment;

    CompanyHeadPhotoSourceDialogCallback(CompanyBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openCamera() {
        //照相
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is set only when isSdCardMounted() is true; otherwise the camera intent
        // carries no EXTRA_OUTPUT.
        if (fragment.isSdCardMounted()) {
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_head_photo.jpg"));
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        fragment.startActivityForResult(openCameraIntent, 100);
    }

    @Override
    public void openGallery() {
        //相册
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        fragment.startActivityForResult(openAlbumIntent, 101);
    }
}
