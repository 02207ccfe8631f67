/*
 * Page listener for the preview pager. On each selected page it sets the title to a one-based
 * counter over imageList. It checks the bottom box only if selectedImages contains an ImageMessage
 * built from that page's URL; the scroll callbacks do nothing.
 */
package com.melvenix.android.ui.activity;

import android.support.v4.view.ViewPager;

import com.melvenix.android.domain.ImageMessage;
import ru.truba.touchgallery.a.ImageGalleryItem;

import java.util.ArrayList;

/**
 * Helper class for preview page changing.
 */
class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

    final MultiImageChoosePreviewActivity activity;

    final ArrayList imageList;

    PreviewPageChangeListener(MultiImageChoosePreviewActivity activity, ArrayList imageList) {
        super();
        this.activity = activity;
        this.imageList = imageList;
    }

    public void onPageSelected(int position) {
        // Position is zero-based, so page 0 of 12 shows as 1/12.
        activity.getTitleBar()
                .setTopTitle("预览(" + (position + 1) + "/" + imageList.size()
                        + ")");
        System.out.println(((ImageGalleryItem) imageList.get(position)).mUrl);
        ImageMessage imageMessage = new ImageMessage(((ImageGalleryItem) imageList.get(position)).mUrl);
        // The lookup uses a new ImageMessage holding only the URL, so the match depends on
        // ImageMessage equality.
        if (MultiImageChooseActivity.selectedImages != null
                && MultiImageChooseActivity.selectedImages.contains(imageMessage)) {
            activity.bottomCheck.setChecked(true);
        } else {
            activity.bottomCheck.setChecked(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
