/*
 * Image message whose content is a fixed placeholder text; the picture is referenced by a network
 * URL and a local path.
 */
package com.belralio.mechatlibrary.model;

import android.graphics.Bitmap;

public class ImageMessage extends ChatMessage {
    private Bitmap bitmap;
    private String localPath;
    private String picUrl;

    // constructor
    public ImageMessage() {
        super();
        setType(ChatMessage.TYPE_IMAGE);
        setContent("[图片]");
    }

    /**
     * Keeps an in-memory Bitmap; the path and URL fields are the non-deprecated way to reference
     * the image.
     */
    @Deprecated
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Deprecated
    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
