package com.dornemex.eas.eclite.ui.utils.bitmap;

import android.graphics.Bitmap;

import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放、转字节和保存。
 */
public class BitmapUtils {

    /** 分享缩略图的上限（字节） */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /** 缩放到给定宽高 */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** PNG编码为字节，needRecycle时编码后回收原图 */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        return bmpToByteArray(bitmap, false);
    }

    /** JPEG编码为缩略图字节，逐步降低质量直到不超过上限 */
    public static byte[] compressThumb(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > THUMB_MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** 转成来电提示中显示的圆角头像 */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        int radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8;
        return ToastUtils2.BitmapHelper.toRoundCorner(bitmap, radius);
    }

    /** 以JPEG保存到给定路径，覆盖原文件 */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
