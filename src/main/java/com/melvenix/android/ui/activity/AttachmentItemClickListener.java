/*
 * Handles taps on the dialog's attachment grid, branching on the media type of the tapped item.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EventReporter;

class AttachmentItemClickListener implements View.OnClickListener {

    final MobileSignAddRemarkDialog dialog;

    AttachmentItemClickListener(MobileSignAddRemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The row's tag must hold its adapter position as an Integer, or the cast fails.
        int position = (Integer) view.getTag();
        MediaFile mediaFile = (MediaFile) dialog.attachmentAdapter.getItem(position);
        // An UNKNOW item starts photo capture with a fixed prompt and reports a signin_photo
        // event; an IMAGE item opens the photo filter over the whole list at that position; other
        // types do nothing.
        if (mediaFile.getType() == MediaFile.MediaType.UNKNOW) {
            dialog.onPhotoCaptured("拍张照片说明您的位置吧！");
            EventReporter.reportEvent(dialog, "signin_photo");
        } else if (mediaFile.getType() == MediaFile.MediaType.IMAGE) {
            CommonUtils.startPhotoFilter(dialog, dialog.mAttachments, 2, position);
        }
    }

}
