package ru.truba.touchgallery.model;

import java.io.Serializable;

/**
 * One picture of the gallery: where it is (mUrl, a URL or a local path), its MIME type, file name
 * and size, and for pictures from the media store their id, path, rotation and date.
 */
public class GalleryItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mUrl;
    public String mContentType;
    public String mName;
    public long mSize;

    private long imageId;
    private String imagePath;
    private int rotateDegree;
    private String dateModify;

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * The path is also the picture's address when none was set.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        if (mUrl == null) {
            mUrl = imagePath;
        }
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public String getDateModify() {
        return dateModify;
    }

    public void setDateModify(String dateModify) {
        this.dateModify = dateModify;
    }

    public long getSize() {
        return mSize;
    }
}
