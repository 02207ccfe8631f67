// Stands in for the Umeng social SDK's shared image.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class UMImage implements UMediaObject {
    private final byte[] data;
    private final String url;

    public UMImage(Context context, byte[] data) {
        this.data = data;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.data = null;
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            this.data = null;
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            this.data = out.toByteArray();
        }
        this.url = null;
    }

    public byte[] toByte() { return data; }
    public String toUrl() { return url; }
}
