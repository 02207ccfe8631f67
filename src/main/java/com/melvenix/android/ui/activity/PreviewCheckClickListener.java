/*
 * Click handler for the preview screen's bottom checkbox. It builds an ImageMessage from the
 * gallery item on the current page, copying URL, content type and size. It then adds it to or
 * removes it from the shared selectedImages list to match the checkbox, and refreshes the size
 * text and send button.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.domain.ImageMessage;
import ru.truba.touchgallery.a.ImageGalleryItem;

import java.util.ArrayList;

/**
 * Helper class for preview image checking.
 */
class PreviewCheckClickListener implements View.OnClickListener {

    final MultiImageChoosePreviewActivity activity;

    final ArrayList imageList;

    PreviewCheckClickListener(MultiImageChoosePreviewActivity activity, ArrayList imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {
        ImageMessage imageMessage = new ImageMessage(((ImageGalleryItem) imageList.get(activity.galleryAdapter
                .getCurrentPosition())).mUrl);
        imageMessage.mContentType = ((ImageGalleryItem) imageList.get(activity.galleryAdapter.getCurrentPosition())).mContentType;
        imageMessage.setSize(((ImageGalleryItem) imageList.get(activity.galleryAdapter.getCurrentPosition())).mSize);
        if (activity.bottomCheck.isChecked()) {
            // The click has already toggled the box, so at the limit it is flipped back; max 9
            // with 9 selected leaves the box unchecked and the list unchanged.
            if (MultiImageChooseActivity.selectedImages.size() >= activity.max) {
                String text = "最多只能选" + activity.max + "张图";
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                activity.bottomCheck.setChecked(!(activity.bottomCheck.isChecked()));
                return;
            }
            MultiImageChooseActivity.selectedImages.add(imageMessage);
        } else {
            MultiImageChooseActivity.selectedImages.remove(imageMessage);
        }
        activity.updateSizeText();
        activity.updateSendButton();
    }
}
