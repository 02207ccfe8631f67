/*
 * Keeps the gallery's current index in step with the pager and shows it one-based over the item
 * count; for example, position 2 of five items reads "3/5".
 */
package ru.truba.touchgallery.TouchView;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

class GalleryPageListener implements GalleryViewPager.PageChangeListener {
    final KDGalleryView galleryView;

    GalleryPageListener(final KDGalleryView view) {
        galleryView = view;
    }

    @Override
    public void onPageSelected(int position) {
        galleryView.currentIndex = position;

        galleryView.indexText.setText(galleryView.currentIndex + 1 + "/"
                + galleryView.galleryItems.size());
    }

}
