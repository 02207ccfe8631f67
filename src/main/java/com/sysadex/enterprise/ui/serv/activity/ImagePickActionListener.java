/*
 * Carries out the two choices of the image-pick dialog for the upload-receipts screen, reaching
 * that activity through the click listener that opened the dialog. The camera path creates a
 * target file and starts the system camera for a result. The gallery path starts the multi-image
 * selector for a result. Each result comes back to the activity's onActivityResult under its own
 * request code.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.ImageFiles;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

//上传图像监听器
class ImagePickActionListener implements ImagePickDialog.ImagePickListener {
    final UploadReceiptsAddClickListener clickListener;

    ImagePickActionListener(UploadReceiptsAddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void openCamera() {
        Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app can handle image capture, and
        // launching then would throw, so the toast branch is taken instead.
        if (openCamera.resolveActivity(this.clickListener.uploadActivity.getPackageManager()) != null) {
            // The file is stored on the activity before launch because the camera writes the
            // full-size photo to EXTRA_OUTPUT and returns no path, so the activity must read
            // photoFile when the result arrives.
            this.clickListener.uploadActivity.photoFile = ImageFiles.createImageFile(this.clickListener.uploadActivity);
            openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.clickListener.uploadActivity.photoFile));
            this.clickListener.uploadActivity.startActivityForResult(openCamera, 100);
        } else {
            ToastUtils.showToastWithDuration(this.clickListener.uploadActivity, "找不到系统相机", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void openGallery() {
        Intent openGallery = new Intent(this.clickListener.uploadActivity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        openGallery.putExtra("show_camera", true);
        // 最大可选择图片数量
        openGallery.putExtra("max_select_count", 9);
        // 选择模式
        openGallery.putExtra("select_count_mode", 1);
        // 默认选择
        if (this.clickListener.uploadActivity.imagePaths != null && this.clickListener.uploadActivity.imagePaths.size() > 0) {
            // Paths picked earlier are passed back so the selector opens with them ticked. An
            // empty or null list is left out.
            openGallery.putExtra("default_list", this.clickListener.uploadActivity.imagePaths);
        }

        this.clickListener.uploadActivity.startActivityForResult(openGallery, 2);
    }
}
