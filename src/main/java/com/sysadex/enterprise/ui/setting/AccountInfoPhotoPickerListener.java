/*
 * Image-source choices for the account info screen. Each option builds an intent and starts it for
 * a result from the account info activity. That activity tells the replies apart by request code:
 * 1 for the camera and 2 for the gallery.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

class AccountInfoPhotoPickerListener implements ImagePickDialog.ImagePickListener {
    final AccountInfoActivity accountInfoActivity;

    AccountInfoPhotoPickerListener(AccountInfoActivity accountInfoActivity) {
        this.accountInfoActivity = accountInfoActivity;
    }

    @Override
    public void openCamera() {
        // 拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (accountInfoActivity.isSdCardMounted()) {
            // When no card is mounted, no output file is set, so the captured photo is not written
            // to tmp_head_photo.jpg.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "tmp_head_photo.jpg")));
        }
        accountInfoActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void openGallery() {
        // 相册选图
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The picker accepts an image of any MIME subtype.
        intent.setType("image/*");
        accountInfoActivity.startActivityForResult(intent, 2);
    }
}
