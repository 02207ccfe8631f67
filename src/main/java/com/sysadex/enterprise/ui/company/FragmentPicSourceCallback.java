/*
 * Image-source callback for CompanyInitialDataFragment: openCamera asks a camera app to capture a
 * picture and openGallery asks for any image. Both start through the fragment, so the fragment's
 * onActivityResult receives the result, under request code 103 for the camera and 104 for the
 * gallery.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

import java.io.File;

class FragmentPicSourceCallback implements ImagePickDialog.ImagePickListener {
    final CompanyInitialDataFragment fragment;

    FragmentPicSourceCallback(CompanyInitialDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openCamera() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The output file is set only when storage is mounted; otherwise the camera intent goes
        // out with no output location.
        if (fragment.isSdCardMounted())
            cameraIntent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_state_tax_pic_photo.jpg")));
        fragment.startActivityForResult(cameraIntent, 103);
    }

    @Override
    public void openGallery() {
        Intent photoPickerIntent = new Intent("android.intent.action.PICK");
        photoPickerIntent.setType("image/*");
        fragment.startActivityForResult(photoPickerIntent, 104);
    }
}
