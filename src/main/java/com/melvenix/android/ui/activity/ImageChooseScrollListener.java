/*
 * Scroll listener for the image grid that drives a floating date tip. Touch scrolling makes the
 * tip visible and going idle hides it, while each scroll callback sets its text from the modify
 * date of the gallery item at the first visible position.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import ru.truba.touchgallery.a.ImageGalleryItem;

/**
 * Helper class for image choose grid scrolling.
 */
class ImageChooseScrollListener implements AbsListView.OnScrollListener {

    final MultiImageChooseActivity activity;

    ImageChooseScrollListener(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // galleryItems is static and may be null or shorter than the grid, so both are checked before
        // indexing.
        if (MultiImageChooseActivity.galleryItems != null && firstVisibleItem < MultiImageChooseActivity.galleryItems.size()) {
            final ImageGalleryItem tag = MultiImageChooseActivity.galleryItems.get(firstVisibleItem);
            // A null item leaves the previous date text in place.
            if (tag != null) {
                activity.scrollTip.setText(tag.getDateModify());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The fling state falls to the default branch, so the tip keeps the visibility set at
        // touch scroll until scrolling goes idle.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                if (activity.scrollTip.getVisibility() == View.GONE) {
                    activity.scrollTip.setVisibility(View.VISIBLE);
                }
                break;

            case SCROLL_STATE_IDLE:
                if (activity.scrollTip.getVisibility() == View.VISIBLE) {
                    activity.scrollTip.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }
}
