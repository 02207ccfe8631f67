/*
 * Static helpers for an Android chat library, in four groups. The first encodes, scales, samples
 * and rotates bitmaps. The second measures, copies and reads files and builds folders under the
 * app's external files directory. The third collects device, app and network details. The fourth
 * fires the visit and SDK-version HTTP requests. Several helpers chain together: getVoiceFile goes
 * through getVoiceDirPath, saveBitmap through getMqDirPath, and decodeBitmapSafely falls back to
 * computeFileSampleSize, which reads the shared maxImageWidth and maxImageHeight limits.
 * getDeviceInfo gathers getScreenResolution, getNetworkEnvironment (mapped through NetworkType)
 * and getAppVersionName into one map.
 */
package com.belralio.mechatlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.belralio.mechatlibrary.MechatManager;
import com.belralio.mechatlibrary.callback.DownloadCallback;
import com.belralio.mechatlibrary.model.VoiceMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;

public class CommonUtils {

    /**
     * Log tag passed to Logger.debug by sendVisit and checkSdkVersion.
     */
    protected static final String TAG = "Utils";
    /**
     * Read only by computeFileSampleSize; a side equal to or above these limits keeps the sample
     * size doubling.
     */
    private static int maxImageWidth = 480;
    private static int maxImageHeight = 960;

    // 将bitmap手动转换成jpeg格式的字节数组
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        byte[] ba;
        // 将bitmap中压缩写入到outputstream
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory.
        bitmap.compress(CompressFormat.JPEG, 100, outputStream);
        ba = outputStream.toByteArray();
        Log.d("debug", "ya suo zzzzzzzzz");
        return ba;

    }

    // 将bitmap转换成png格式的inputstream
    public static InputStream bitmapToPngStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value here.
        bitmap.compress(CompressFormat.PNG, 100, baos);
        InputStream input = new ByteArrayInputStream(baos.toByteArray());

        return input;
    }

    /**
     * Works in two stages. When a side exceeds 1024 px, the bitmap is scaled so its longer side
     * becomes 1024 and the method recurses. Otherwise the bitmap is JPEG-encoded and re-encoded at
     * lower quality until it fits in 150 KB, and the bytes are decoded back into a Bitmap.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        int limitSize = 150;
        int maxWidth = 1024;
        int maxHeight = 1024;

        int quality = 80;

        int bmSrcWidth = bitmap.getWidth();
        int bmSrcHeight = bitmap.getHeight();

        boolean max = false;

        // A side of exactly 1024 does not trigger scaling; only a larger one does.
        if (bmSrcWidth > maxWidth) {
            max =true;
        } else if (bmSrcHeight > maxHeight) {
            max = true;
        }

        if (max) {
            int longer = bmSrcWidth > bmSrcHeight ? bmSrcWidth : bmSrcHeight;
            // Example: 3000x2000 gives 1024/3000 ≈ 0.341, so the copy is about 1024x683.
            float scaleFactor = 1024f / longer;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);

            Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmSrcWidth, bmSrcHeight, matrix, true);
            // The recursive call re-checks the limits; after scaling, the longer side is about
            // 1024, so it normally takes the encoding branch.
            return compressBitmap(tempBitmap);
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The first pass at quality 100 measures the size; if it already fits, those bytes are
            // used unchanged.
            bitmap.compress(CompressFormat.JPEG, 100, stream);

            while (true) {
                // Whole kilobytes from integer division, so an encode of 150.9 KB counts as 150
                // and passes.
                int imageLength = stream.toByteArray().length / 1024;
                //压缩后，大小还比 指定大，循环重新压缩
                if (imageLength > limitSize) {
                    stream.reset();
                    bitmap.compress(CompressFormat.JPEG, quality, stream);
                    // Each loop re-encodes at the current quality and then lowers it by 20, so the
                    // attempts run 100, 80, 60, 40 and so on.
                    quality -= 20;
                } else {
                    break;
                }
            }

            InputStream inputStream =  new ByteArrayInputStream(stream.toByteArray());
            // The result keeps the input's dimensions; only its pixels went through the lossy JPEG
            // pass.
            return BitmapFactory.decodeStream(inputStream);
        }
    }

    private static String getScreenResolution(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Height comes before width, e.g. "1920x1080" for a display 1080 px wide and 1920 px tall.
        return dm.heightPixels + "x" + dm.widthPixels;
    }

    /**
     * Returns 0 for null or missing input and the length for a plain file. For a directory it
     * walks breadth-first and adds File.length of every entry below it; the length of the top
     * directory itself is not counted.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file==null || !file.exists()) {
            return size;
        }
        if (!file.isDirectory()) {
            return file.length();
        }

        LinkedList<File> dirs = new LinkedList<>();
        dirs.add(file);

        while(!dirs.isEmpty()){
            // Taking from the head while appending at the tail keeps the walk breadth-first.
            File f = dirs.remove(0);
            if(!f.exists()){
                continue;
            }
            File[] files = f.listFiles();
            // Directories that cannot be listed, or are empty, add nothing.
            if (files == null || files.length == 0) {
                continue;
            }

            for (File child : files) {
                // Directory entries add their own File.length here before their contents are
                // queued.
                size += child.length();
                if(child.isDirectory()){
                    dirs.add(child);
                }
            }
        }
        return size;
    }

    /**
     * The path is the voice directory plus the message id. The file does not have to exist.
     * Returns null when the voice path cannot be built.
     */
    public static File getVoiceFile(Context ctx, VoiceMessage voiceMessage) {
        File voiceFile;
        // The message id is used as the file name, so two messages with the same id map to the
        // same file.
        String voiceName = voiceMessage.getId();
        String voiceDirPath = getVoiceDirPath(ctx,voiceName);
        if (voiceDirPath == null) {
            return null;
        }
        voiceFile = new File(voiceDirPath);
        return voiceFile;
    }

    public static String saveBitmap(Context ctx, String filename, Bitmap bm) {
        // Writes under getMqDirPath. FileOutputStream truncates any file already at that path, so
        // the result of createNewFile does not matter. Returns the absolute path, or null on
        // IOException.
        File myCaptureFile = new File(getMqDirPath(ctx) + "/" + filename);
        try {
            myCaptureFile.createNewFile();
            FileOutputStream bos = new FileOutputStream(myCaptureFile);
            try {
                bm.compress(CompressFormat.JPEG, 95, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return myCaptureFile.getAbsolutePath();
    }

    /**
     * Does nothing when unitid is null. Otherwise it posts unitid, the cookie and any stored visit
     * ip. VisitResponseHandler then stores the returned ip and reports to both callbacks.
     */
    public static void sendVisit(Context context, String cookie, String unitid, DownloadCallback downloadCallback, PreferenceStore prefs, DownloadCallback visitDownloadCallback) {
        Logger.debug(TAG, "start  visit");
        if (unitid != null) {
            RequestParams params = new RequestParams();
            params.add("unitid", unitid);
            params.add("cookie", cookie);

            String visitIp = prefs.getVisitIp();
            // VisitResponseHandler stores this ip from an earlier visit response, so the first
            // visit sends none.
            if (visitIp != null) {
                params.add("ip", visitIp);
            }
            HttpClient.request("https://stat.chatservice.example/sdk/", "visit", params,
                    new VisitResponseHandler(prefs, cookie, unitid, downloadCallback, context, visitDownloadCallback));
        }
    }

    /**
     * Builds "<external files dir>/voice/<voiceName>" and creates the voice folder. If
     * getExternalFilesDir returns null, getAbsolutePath throws a NullPointerException, the catch
     * below handles it, and the method returns null.
     */
    public static String getVoiceDirPath(Context ctx, String voiceName) {
        String voiceDir = null;
        File voiceFileRoot = ctx.getExternalFilesDir(null);
        if (voiceFileRoot != null && !voiceFileRoot.exists()) {
            // mkdir creates one level only.
            voiceFileRoot.mkdir();
        }
        try {
            File mqLogFileDir = new File(voiceFileRoot.getAbsolutePath()+"/voice");
            if (!mqLogFileDir.exists()) {
                mqLogFileDir.mkdir();
            }
            // voiceName is appended as given; no file is created at this path.
            voiceDir = mqLogFileDir.getAbsolutePath()+"/"+voiceName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voiceDir;
    }

    /**
     * Returns false when the local path is null, because new File(null) throws and is caught, and
     * also when no file exists there.
     */
    public static boolean isLocalFileExists(VoiceMessage voiceMessage) {
        boolean isExist = false;
        File file = null;
        try {
            file = new File(voiceMessage.getLocalPath());
            if (file.exists()) {
                isExist =  true;
            }
        } catch (Exception e) {
        }
        return isExist;
    }

    /**
     * A value of -1 means "no limit". lowerBound = ceil(sqrt(w*h/maxNumOfPixels)) is the smallest
     * factor that keeps the pixel count within the max. upperBound = floor(min(w,
     * h)/minSideLength) is the largest factor that keeps the short side at or above the minimum,
     * or 128 when that is unlimited. Example: 4000x3000 with a max of 1,000,000 pixels gives
     * ceil(3.46) = 4, and the upper bound stays 128, so the result is 4.
     */
    private static int computeSampleSizeRaw(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            // Example: 4000x3000 with minSideLength 500 gives min(8, 6) = 6.
            return upperBound;
        }
    }

    /**
     * 要将文件拷贝到的位置路径
     *
     * @param fromPath
     * @param toPath
     */
    public static boolean copyFile(String fromPath, String toPath) {
        int byteread;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            if (!new File(fromPath).exists()) {
                return false;
            }
            inStream = new FileInputStream(fromPath);
            fs = new FileOutputStream(toPath);
            // Copies through a 1 KB buffer until read returns -1; the destination is created or
            // truncated.
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            fs.flush();
            fs.close();
            inStream.close();
        } catch (Exception e) {
            return false;
        } finally {
            // closeQuietly covers the exception path, where the explicit closes above were
            // skipped, and is harmless on streams already closed.
            IOUtils.closeQuietly(inStream);
            IOUtils.closeQuietly(fs);
        }

        return true;
    }

    /**
     * 计算InSampleSize
     *
     * @param options
     * @param reqWidth  需要的宽度
     * @param reqHeight 需要的高度
     * @return inSampleSize 用于加载高清图片
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles the size while both halved sides, divided by it, still exceed the request, so
        // the result is a power of two. Example: 4000x3000 with a 1024 request halves to
        // 2000x1500. Both exceed 1024 at size 1, so it becomes 2; at 2, 1000 is not above 1024, so
        // it stays 2 and decodes to 2000x1500.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image within both limits keeps a size of 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Rounds the raw size up. At 8 or below it goes to the next power of two (3→4, 5→8); above 8
     * it goes to a multiple of 8 (10→16).
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSizeRaw(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Builds "<external files dir>/mq", creating it if missing; saveBitmap writes here.
     */
    public static String getMqDirPath(Context mContext) {
        String dirPath = null;
        File mqRootDir = mContext.getExternalFilesDir(null);
        if (!mqRootDir.exists()) {
            mqRootDir.mkdir();
        }
        File mqFileDir = new File(mqRootDir.getAbsolutePath() + "/" + "mq");
        if (!mqFileDir.exists()) {
            mqFileDir.mkdir();
        }
        dirPath = mqFileDir.getAbsolutePath();
        return dirPath;
    }

    /**
     * Returns true when any network reported by getAllNetworkInfo is CONNECTED, not only the
     * active one.
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 得到应用程序版本名称
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays null when the package lookup fails.
        return versionName;
    }

    public static void checkSdkVersion(Context context) {
        Logger.debug(TAG, "compareSdkVersion()");
        // Removes the dots, e.g. "2.1.3" becomes 213. parseInt needs the version to hold only
        // digits and dots. SdkVersionCheckHandler flattens the server's version the same way, and
        // the result is only logged.
        int currentVersionCode = Integer.parseInt(MechatManager.getVersion().replace(".", ""));
        PreferenceStore prefs = new PreferenceStore(context);
        RequestParams params = new RequestParams();
        params.add("unitid", prefs.getUnitId());
        HttpClient.request("https://android.chatservice.example/", "android.sdkversion.json", params,
                new SdkVersionCheckHandler(currentVersionCode));
    }

    /*
    * 获取网络环境
     */
    public static String getNetworkEnvironment(Context context) {
        String networkEnvironment = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int networkType = networkInfo.getType();
            // A mobile subtype maps through NetworkType to "2G", "3G" or "4G", and other
            // connection types get a fixed label. With no active network the result stays an empty
            // string.
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                networkEnvironment = NetworkType.toNetworkGeneration(networkInfo.getSubtype());
            } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                networkEnvironment = "WIFI";
            } else {
                networkEnvironment = "unkonwn";
            }
        }
        return networkEnvironment;
    }

    /**
     * Returns a fresh map of string values. The resolution is height by width, networkEnvironment
     * may be empty, and appVersion may be null. TelephonyManager.getDeviceId needs the phone-state
     * permission.
     */
    public static Map<String, String> getDeviceInfo(Context context) {

        Map<String, String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("deviceBrand", Build.BRAND);
        deviceInfo.put("deviceModel", Build.MODEL + " " + Build.DEVICE);
        deviceInfo.put("os", "Android");
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        deviceInfo.put("resolution", getScreenResolution(context));
        deviceInfo.put("networkEnvironment", getNetworkEnvironment(context));
        deviceInfo.put("deviceToken", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        deviceInfo.put("appVersion", getAppVersionName(context));
        deviceInfo.put("SDKVersion", MechatManager.getVersion());
        deviceInfo.put("osLanguage", Locale.getDefault().getLanguage());
        deviceInfo.put("osTimezone", TimeZone.getDefault().getID());
        return deviceInfo;
    }

    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException ignored) {
        }
        // getApplicationLabel returns a CharSequence, cast here to String.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static String getPackageName(Context context) {
        String packageName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = pi.packageName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // Null when the package lookup fails.
        return packageName;
    }

    /**
     * 按照指定的大小缩放Bitmap
     *
     * @param dst
     * @param width
     * @param height
     * @return
     */
    private static Bitmap scaleBitmap(Bitmap dst, int width, int height) {
        Bitmap result = Bitmap.createScaledBitmap(dst, width, height, false);
        // createScaledBitmap can return the source itself when no scaling is needed, so the source
        // is recycled only when a new bitmap was made. Callers must not use dst afterwards.
        if (dst != result) {
            // 释放未缩放的图
            dst.recycle();
        }

        return result;
    }

    /**
     * Returns null for null or empty input or when the digest cannot be computed. Otherwise it
     * returns 32 lowercase hex digits of the MD5 of the UTF-8 bytes.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        byte[] hash;

        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // "&" bit-wise AND
            if ((b & 0xFF) < 16) {
                // Pads values below 16, so 10 becomes "0a" rather than "a" and every byte yields
                // two digits.
                hex.append("0");
            }
            // Get the hex string
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 读取指定路径的文件并按照一定的大小适当缩放
     *
     * @param imagePath
     * @return
     */
    public static Bitmap decodeScaledBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass returns no bitmap but fills outWidth and outHeight for
        // calculateInSampleSize.
        BitmapFactory.decodeFile(imagePath, options);

        int maxWidth = 1024;
        int maxHeight = 1024;
        // 调整大小为inSimpleSize的1/n
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);

        options.inJustDecodeBounds = false;
        // Example: 4000x3000 sampled by 2 decodes to 2000x1500, which scaleBitmap then forces to
        // 1024x1024, so the aspect ratio is not kept.
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath, options);
        // 用于统一裁剪效果
        myBitmap = scaleBitmap(myBitmap, maxWidth, maxHeight);

        return myBitmap;
    }

    /**
     * 读取路径为filepath的文件，并返回Bitmap， 会对按照适当的比例缩放，并根据其旋转角度自动调整至正确的位置
     *
     * @param filepath
     * @return
     */
    public static Bitmap loadRotatedBitmap(String filepath) {
        long size = 0;
        try {
            size = getFileSize(new File(filepath));
        } catch (Exception e) {
        }
        // A size of 0 covers a missing file, an empty file or an empty folder.
        if (size == 0) {
            return null;

        }
        // Sizes are in units of 1000 bytes. Under 150 gives a ratio of 1, 150–1499 gives 2,
        // 1500–4500 gives 4 and above 4500 gives 8. Example: 2,000,000 bytes is 2000, so the ratio
        // is 4.
        long sizeKb =size/1000;// 原图大小
        System.out.println("SSSSS3333= " + sizeKb);
        int ratio = 1;// 缩放比例
        if (sizeKb <= 250 && sizeKb >= 150) {
            ratio = 2;
        } else if (sizeKb > 250 && sizeKb < 1500) {
            ratio = 2;
        } else if (sizeKb >= 1500 && sizeKb < 3000) {
            ratio = 4;
        } else if (sizeKb >= 3000 && sizeKb <= 4500) {
            ratio = 4;
        } else if (sizeKb >= 4500) {
            ratio = 8;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ratio;
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
        // Null when BitmapFactory cannot decode the file.
        if (bitmap == null) {
            return null;
        }

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If EXIF cannot be read, the orientation stays 0 and is treated as no rotation.
        int orientation = 0;
        if (exif != null) {
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            // Every EXIF value not handled above, including the mirrored ones, ends here with a
            // zero rotation.
            matrix.postRotate(0);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;

    }

    /**
     * Doubles until the width divided by the size is below 480 and the height below 960. Example:
     * 2000x3000 goes 1 → 2 → 4, where the width is still 500 and so at least 480, then 8, giving
     * 250x375.
     */
    public static int computeFileSampleSize(String imagePath) {
        int inSampleSize = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        while (options.outWidth / inSampleSize >= maxImageWidth || options.outHeight / inSampleSize >= maxImageHeight) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * 尽可能保全的读取bitmap，不会抛出异常
     *
     * @param path the pathName of the file to decode
     * @return the decoded bitmap, null returned if decode failed or  path is null or length is 0
     */
    public static Bitmap decodeBitmapSafely(String path) {
        Bitmap bitmap = null;
        File imageFile;
        try {
            // new File(null) throws, and the method then returns null.
            imageFile = new File(path);
        } catch (Exception e) {
            return bitmap;
        }
        try {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        } catch (OutOfMemoryError oom) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = CommonUtils.computeFileSampleSize(imageFile.getAbsolutePath());
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        }
        return bitmap;
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks. Returns null when the file is missing
     * or a read fails, and an empty array for an empty file.
     */
    public static byte[] readFileBytes(String filename)
    {
        byte[] buffer = null;
        try
        {
            File file = new File(filename);
            FileInputStream fin = new FileInputStream(file);
            int length = 1000;
            ByteArrayOutputStream memoryStream = new ByteArrayOutputStream(length);
            byte[] chunk = new byte[length];
            int count;
            // Read up to "length" number of bytes, and loop until all data has been
            // read.
            try
            {
                while ((count = fin.read(chunk)) != -1)
                {
                    memoryStream.write(chunk, 0, count);
                }
            }
            finally
            {
                // The input stream is closed even when a read throws.
                fin.close();
            }
            memoryStream.close();

            buffer = memoryStream.toByteArray();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return buffer;
    }
}
