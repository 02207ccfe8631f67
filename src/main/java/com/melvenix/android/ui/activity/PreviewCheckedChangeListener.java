/*
 * Listener on the preview screen's original-image toggle. Every change is stored in the static
 * resultOriginal flag. Turning it on also reports an event and, while the size text is not
 * visible, selects the current page's image by adding it to selectedImages and checking the bottom
 * box.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.util.EventReporter;
import ru.truba.touchgallery.a.ImageGalleryItem;

import java.util.ArrayList;

/**
 * Helper class for preview image check state changing.
 */
class PreviewCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final MultiImageChoosePreviewActivity activity;

    final ArrayList imageList;

    PreviewCheckedChangeListener(MultiImageChoosePreviewActivity activity, ArrayList imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking clears the flag but leaves any selection in place.
        MultiImageChooseActivity.resultOriginal = isChecked;
        if (isChecked) {
            EventReporter.reportEvent(activity, "image_original");
            // setChecked on the bottom box does not fire its click listener, so the image is added
            // only once, here.
            if (activity.imageSizeText.getVisibility() != View.VISIBLE) {
                ImageMessage imageMessage = new ImageMessage(((ImageGalleryItem) imageList.get(activity.galleryAdapter
                        .getCurrentPosition())).mUrl);
                imageMessage.mContentType = ((ImageGalleryItem) imageList.get(activity.galleryAdapter.getCurrentPosition())).mContentType;
                imageMessage.setSize(((ImageGalleryItem) imageList.get(activity.galleryAdapter.getCurrentPosition())).mSize);
                MultiImageChooseActivity.selectedImages.add(imageMessage);
                activity.bottomCheck.setChecked(true);
                activity.updateSizeText();
                activity.updateSendButton();
            }
        }
    }
}
