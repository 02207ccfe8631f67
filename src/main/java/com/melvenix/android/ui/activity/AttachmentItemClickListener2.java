package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.util.CommonUtils;

/**
 * A tap on the photo grid: the add cell opens the camera, a photo opens the filter screen at that
 * position (its result comes back under request code 2).
 */
class AttachmentItemClickListener2 implements View.OnClickListener {
    final MobileSignTakePictureActivity activity;

    AttachmentItemClickListener2(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        MediaFile mediaFile = (MediaFile) activity.pictureAdapter.getItem(position);
        if (mediaFile.getType() == MediaFile.MediaType.UNKNOW) {
            activity.openCamera();
        } else if (mediaFile.getType() == MediaFile.MediaType.IMAGE) {
            CommonUtils.startPhotoFilter(activity, activity.mAttachments, 2, position);
        }
    }
}
