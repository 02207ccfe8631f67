/*
 * Done handler for the preview screen: when the selection is empty it selects the image on the
 * current page, then returns RESULT_OK to the caller and finishes.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.domain.ImageMessage;
import ru.truba.touchgallery.a.ImageGalleryItem;

/**
 * Helper class for preview done.
 */
class PreviewDoneClickListener implements View.OnClickListener {

    final MultiImageChoosePreviewActivity activity;

    PreviewDoneClickListener(MultiImageChoosePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list skips this step and the activity still finishes with RESULT_OK; a non-empty
        // list is returned as it is, without the current image.
        if (MultiImageChooseActivity.selectedImages != null && MultiImageChooseActivity.selectedImages.isEmpty()) {
            ImageMessage imageMessage = new ImageMessage(
                    ((ImageGalleryItem) activity.imageList.get(activity.galleryAdapter.getCurrentPosition())).mUrl);
            imageMessage.mContentType = ((ImageGalleryItem) activity.imageList.get(activity.galleryAdapter
                    .getCurrentPosition())).mContentType;
            imageMessage.setSize(((ImageGalleryItem) activity.imageList.get(activity.galleryAdapter.getCurrentPosition())).mSize);
            MultiImageChooseActivity.selectedImages.add(imageMessage);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
