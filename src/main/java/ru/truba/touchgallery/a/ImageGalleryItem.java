package ru.truba.touchgallery.a;

import ru.truba.touchgallery.model.GalleryItem;

/**
 * Gallery picture as the image pickers build it; see {@link GalleryItem}.
 */
public class ImageGalleryItem extends GalleryItem {
    private static final long serialVersionUID = 1L;
}
