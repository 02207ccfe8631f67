package com.dornemex.eas.eclite.image;

import android.graphics.Point;

import java.io.Serializable;

public class ImageController extends Thread {

    final private static String TAG = "ImageController";
    final public static Point MAX_SIZE = new Point(680, 680);
    final public static Point THUMB_SIZE = new Point(120, 120);//缩略图的尺寸
    final public static Point thumbSize = THUMB_SIZE;
    
    /**
     * Id of the picture of a message at the given size, e.g. "m1" at 120 by 90 gives "m1_120_90",
     * the name FileTransfer uses for the cached thumbnail.
     */
    public static String getThumbFileId(String msgId, int width, int height) {
        return msgId + "_" + width + "_" + height;
    }

    public static class ImageMeta implements Serializable {
        private static final long serialVersionUID = 1L;
        public int isGif = 0;
        public String file_id;
        public int from = 0;
        public String msgId;
        public int width,height;//图片的宽高
        public String mtime;
        public String skey;
        public String publicId;
        /**
         * Leaves every String null and isGif, from, width and height at 0.
         */
        public ImageMeta() {
        }

        /**
         * Only msgId and the size are set. The other fields keep their defaults.
         */
        public ImageMeta(String msgId,int width,int height) {
            this.msgId = msgId;
            this.width = width;
            this.height = height;
        }
    }

}
