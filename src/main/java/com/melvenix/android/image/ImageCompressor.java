package com.melvenix.android.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dornemex.eas.eclite.image.ImageController;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config.MelvenixApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * 图片的压缩、旋转、解码和地址处理。
 * <p>
 * 压缩：长边超过 {@link #MAX_SIDE} 的图片按比例缩小，按 JPEG 保存到缓存目录，返回新文件的路径；
 * 失败时返回原路径。旋转角度读写的是 JPEG 的 EXIF 方向。
 * </p>
 */
public class ImageCompressor {

    /**
     * 压缩后图片长边的最大像素
     */
    public static final int MAX_SIDE = 1280;
    /**
     * 默认的 JPEG 质量
     */
    public static final int DEFAULT_QUALITY = 80;
    /**
     * 头像地址使用的尺寸参数
     */
    private static final int AVATAR_SPEC = 180;
    private static final int SMALL_SPEC = 80;

    // ---------------------------------------------------------------- 压缩

    /**
     * 压缩图片到应用缓存目录
     */
    public static String compressImage(Context context, String path) {
        return compress(getCacheDir(context), path, DEFAULT_QUALITY);
    }

    public static String compressImage(String path) {
        return compressImage(MelvenixApplication.getContext(), path);
    }

    /**
     * @param keepOriginal true 时不压缩，直接返回原路径
     * @param path         图片路径
     * @param deleteSource 压缩成功后是否删除原文件
     * @param quality      JPEG 质量 0..100
     */
    public static String compressImage(boolean keepOriginal, String path, boolean deleteSource, int quality) {
        if (keepOriginal || TextUtils.isEmpty(path)) {
            return path;
        }
        String result = compress(getCacheDir(MelvenixApplication.getContext()), path, quality);
        if (deleteSource && result != null && !result.equals(path)) {
            new File(path).delete();
        }
        return result;
    }

    /**
     * 压缩头像等需要上传的图片，返回压缩后的文件路径
     */
    public static String encodeImageFile(boolean keepOriginal, String path, boolean deleteSource, int quality) {
        return compressImage(keepOriginal, path, deleteSource, quality);
    }

    /**
     * 聊天图片的下载地址
     */
    public static String compressImage(ImageController.ImageMeta meta) {
        return getImageUrl(meta);
    }

    public static String compress(String cacheDir, String path) {
        return compress(cacheDir, path, DEFAULT_QUALITY);
    }

    public static String compressToFile(String cacheDir, String path) {
        return compress(cacheDir, path, DEFAULT_QUALITY);
    }

    /**
     * 按 EXIF 方向摆正、缩小并以 JPEG 保存到 cacheDir，返回新文件路径；无法解码时返回原路径
     */
    public static String compress(String cacheDir, String path, int quality) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return path;
        }
        Bitmap bitmap = decodeSampled(path, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        int degree = readPictureDegree(path);
        if (degree % 360 != 0) {
            bitmap = rotateBitmap(degree, bitmap);
        }
        bitmap = scaleBitmap(bitmap, MAX_SIDE);
        File dir = new File(cacheDir == null ? getCacheDir(MelvenixApplication.getContext()) : cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, "cmp_" + System.currentTimeMillis() + "_" + new File(path).getName().hashCode() + ".jpg");
        if (!writeJpeg(bitmap, out, quality < 0 ? DEFAULT_QUALITY : quality)) {
            return path;
        }
        bitmap.recycle();
        return out.getAbsolutePath();
    }

    /**
     * 把处理后的图片（先按 rotate 旋转）覆盖保存到 path
     *
     * @param quality 小于 0 时使用默认质量
     */
    public static boolean saveCompressedImage(String cacheDir, Bitmap bitmap, int rotate, String path, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap target = rotate % 360 != 0 ? rotateBitmap(rotate, bitmap) : bitmap;
        File out = new File(path);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return writeJpeg(target, out, quality < 0 ? DEFAULT_QUALITY : quality);
    }

    private static boolean writeJpeg(Bitmap bitmap, File out, int quality) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    private static String getCacheDir(Context context) {
        if (context == null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File images = new File(dir, "images");
        if (!images.exists()) {
            images.mkdirs();
        }
        return images.getAbsolutePath();
    }

    /**
     * 拍照时保存照片的文件（外部存储的 Pictures 目录）
     */
    public static File createCameraFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    /**
     * 把 content:// 或 file:// 形式的地址转成文件路径；已是文件路径时原样返回
     */
    public static String resolveImagePath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            String resolved = getFilePath(context, path);
            return TextUtils.isEmpty(resolved) ? path : resolved;
        }
        return path;
    }

    /**
     * Uri 字符串对应的本地文件路径，找不到时返回空串
     */
    public static String getFilePath(Context context, String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return "";
        }
        Uri uri = Uri.parse(uriString);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if ("content".equals(uri.getScheme()) && context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String value = cursor.getString(0);
                    return value == null ? "" : value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return "";
        }
        return uriString;
    }

    // ---------------------------------------------------------------- 旋转

    /**
     * 读 JPEG 的 EXIF 方向，返回需要旋转的角度（0、90、180、270）
     */
    public static int readPictureDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getRotateDegree(String path) {
        return readPictureDegree(path);
    }

    public static int getImageRotateDegree(String path) {
        return readPictureDegree(path);
    }

    public static int getRotationDegree(String path) {
        return readPictureDegree(path);
    }

    public static int readRotateDegree(String path) {
        return readPictureDegree(path);
    }

    public static int readRotation(String path) {
        return readPictureDegree(path);
    }

    /**
     * 把 EXIF 方向写成 degree 对应的值（0 表示正常方向）
     */
    public static void savePictureDegree(String path, int degree) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        int orientation;
        switch ((degree % 360 + 360) % 360) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                orientation = ExifInterface.ORIENTATION_NORMAL;
                break;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setRotationDegree(String path, int degree) {
        savePictureDegree(path, degree);
    }

    public static void saveRotateDegree(String path, int degree) {
        savePictureDegree(path, degree);
    }

    public static void saveRotation(String path, int degree) {
        savePictureDegree(path, degree);
    }

    /**
     * 顺时针旋转 degree 度，返回新图（原图不再使用时由调用方回收）
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * 把图片文件旋转 degree 度后覆盖保存
     */
    public static boolean rotateImageFile(String path, int degree) {
        if (TextUtils.isEmpty(path) || degree % 360 == 0) {
            return false;
        }
        Bitmap bitmap = decodeSampled(path, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return false;
        }
        Bitmap rotated = rotateBitmap(degree, bitmap);
        boolean saved = writeJpeg(rotated, new File(path), DEFAULT_QUALITY);
        if (saved) {
            savePictureDegree(path, 0);
        }
        return saved;
    }

    // ---------------------------------------------------------------- 解码

    /**
     * 按 reqWidth、reqHeight 采样解码，避免大图占满内存
     */
    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize = sample * 2;
            return BitmapFactory.decodeFile(path, options);
        }
    }

    private static int screenSide(Context context) {
        if (context == null) {
            return MAX_SIDE;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 按屏幕大小解码图片文件
     */
    public static Bitmap decodeBitmap(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int side = screenSide(context);
        return decodeSampled(path, side, side);
    }

    public static Bitmap decodeFile(Context context, String path) {
        return decodeBitmap(context, path);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return decodeBitmap(context, path);
    }

    /**
     * options 为 null 时按 {@link #MAX_SIDE} 采样
     */
    public static Bitmap decodeImage(String path, BitmapFactory.Options options) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (options == null) {
            return decodeSampled(path, MAX_SIDE, MAX_SIDE);
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 缩略图，按屏幕四分之一的大小解码
     */
    public static Bitmap loadThumbnail(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int side = Math.max(screenSide(context) / 4, 1);
        return decodeSampled(path, side, side);
    }

    public static Bitmap loadResourceBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return loadResourceBitmap(context, resId);
    }

    /**
     * 长边缩放到不超过 maxSide，比例不变
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSide) {
        if (bitmap == null || maxSide <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * 圆角图片
     */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 视频缩略图，kind 取 MediaStore.Video.Thumbnails.MINI_KIND 或 MICRO_KIND
     */
    public static Bitmap createVideoThumbnail(String videoPath, int kind) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        return ThumbnailUtils.createVideoThumbnail(videoPath, kind);
    }

    /**
     * 二维码图片，logo 不为 null 时画在中间
     */
    public static Bitmap createQrCodeBitmap(int width, int height, String content, Bitmap logo) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                int logoSide = Math.min(width, height) / 5;
                Rect dst = new Rect((width - logoSide) / 2, (height - logoSide) / 2,
                        (width + logoSide) / 2, (height + logoSide) / 2);
                canvas.drawBitmap(logo, null, dst, null);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- 缓存

    /**
     * 把本地图片放进图片缓存，作为服务器返回的几个地址的缓存，避免再次下载
     */
    public static void cacheLocalImage(String localPath, String originalUrl, String middleUrl, String thumbUrl) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        File file = new File(localPath);
        if (!file.exists()) {
            return;
        }
        String[] urls = {originalUrl, middleUrl, thumbUrl};
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderUtils.loadFileIntoCache(url, file);
            }
        }
    }

    public static void copyToLocalCache(String localPath, String originalUrl, String middleUrl, String thumbUrl) {
        cacheLocalImage(localPath, originalUrl, middleUrl, thumbUrl);
    }

    // ---------------------------------------------------------------- 地址

    /**
     * 聊天图片地址：按 msgId 和宽高向服务器取图
     */
    public static String getImageUrl(ImageController.ImageMeta meta) {
        if (meta == null || TextUtils.isEmpty(meta.msgId)) {
            return null;
        }
        boolean isPublic = !TextUtils.isEmpty(meta.publicId);
        // the open server's base ends in "/" before the remoter's "/xuntong": one slash between path parts
        StringBuilder sb = new StringBuilder(HttpRemoter.getEmpRemoter().getURL().replaceAll("(?<!:)//+", "/"));
        sb.append(isPublic ? "/ecLite/convers/public/httpGetImage.action?" : "/ecLite/convers/httpGetImage.action?");
        if (isPublic) {
            sb.append("publicId=").append(Uri.encode(meta.publicId)).append('&');
        }
        sb.append("msgId=").append(Uri.encode(meta.msgId));
        sb.append("&width=").append(meta.width);
        sb.append("&height=").append(meta.height);
        return AuthTokenDownloader.appendOpenToken(sb.toString(), HttpRemoter.openToken);
    }

    public static String buildImageUrl(ImageController.ImageMeta meta) {
        return getImageUrl(meta);
    }

    /**
     * 补全为完整地址：相对地址加上服务器地址
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("://")) {
            return url;
        }
        String base = (EnvironmentConfig.secureMode ? "https://" : "http://") + EnvironmentConfig.serverHost;
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    public static String toImageUrl(String url) {
        return getImageUrl(url);
    }

    public static String toFullUrl(String url) {
        return getImageUrl(url);
    }

    /**
     * 头像地址，带尺寸参数 spec=180
     */
    public static String getCompressedUrl(String url) {
        return ImageLoaderUtils.appendSpecParam(getImageUrl(url), AVATAR_SPEC);
    }

    public static String toCompressedUrl(String url) {
        return getCompressedUrl(url);
    }

    public static String getAvatarUrl(String url) {
        return getCompressedUrl(url);
    }

    /**
     * 头像显示时在图片缓存中使用的地址
     */
    public static String getUrlKey(String url) {
        return getCompressedUrl(url);
    }

    /**
     * 小头像地址，带尺寸参数 spec=80
     */
    public static String getSmallImageUrl(String url) {
        return ImageLoaderUtils.appendSpecParam(getImageUrl(url), SMALL_SPEC);
    }

    private static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
