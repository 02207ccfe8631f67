/*
 * Describes one image to upload: either an in-memory bitmap with its own file name, or a file on
 * disk, chosen by fromBitmap, which starts false so the file is used unless a caller sets it.
 */
package com.sysadex.enterprise.api.upload;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImagePart {

    private String fileName;
    private boolean fromBitmap = false;
    private String formName;
    private Bitmap bitmap;
    private File file;

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isFromBitmap() {
        return fromBitmap;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFormName() {
        return formName;
    }

    public void setFromBitmap(boolean fromBitmap) {
        this.fromBitmap = fromBitmap;
    }

    /**
     * Fixed to JPEG, matching the encoding getValue produces for bitmap parts.
     */
    public String getMimeType() {
        return "image/jpeg";
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public File getFile() {
        return file;
    }

    /**
     * Compresses the bitmap again on every call, at JPEG quality 80, and returns a new array each
     * time.
     */
    public byte[] getValue() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        return os.toByteArray();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }
}
