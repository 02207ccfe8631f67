/*
 * Wraps the singleton Universal Image Loader: ensureInitialized builds its configuration lazily,
 * and most display methods call it before handing a uri, an ImageView, a DisplayImageOptions and
 * one of this package's listeners to ImageLoader.displayImage. Options objects are built on demand
 * and kept in two static HashMaps through SoftReferences, so the garbage collector may drop them
 * and the next request rebuilds an equal one. Further helpers inspect or edit the memory and disk
 * caches by uri, compose photo and file urls from the configured hosts, append spec size
 * parameters, and crop a bitmap into a thumbnail.
 */
package com.melvenix.android.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.ui.view.CornerRoundedBitmapDisplayer;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class ImageLoaderUtils {
    /**
     * Loads taking longer than this many ms since onLoadingStarted are cross-faded by the
     * listeners; quicker ones are set at once.
     */
    public static final long FADE_THRESHOLD_MS = 100;
    /**
     * Read from resources when the class is first loaded, so ToastUtils2.getContext() must already
     * return a context then; several display methods use it as their default size or radius.
     */
    public static final int cornerRadius = (int) ToastUtils2.getContext().getResources().getDimension(R.dimen.common_corners_radius);
    /**
     * Alpha is 0, so this is the fully transparent first layer every fade starts from.
     */
    public static final int transparentColor = Color.parseColor("#00FFFFFF");
    /**
     * Shared by getGridOptions, getCornerOptions and getSizedOptions; their key formats differ, so
     * their entries stay apart. Created lazily on first use.
     */
    private static HashMap<String, SoftReference<DisplayImageOptions>> gridOptionsCache;
    /**
     * Used only by getDefaultOptions, keyed by the sum res + error.
     */
    private static HashMap<Integer, SoftReference<DisplayImageOptions>> sizedOptionsCache;

    /**
     * Initializes the singleton with the context returned by ToastUtils2.getContext() the first
     * time any helper needs it; later calls do nothing while it stays initialized.
     */
    public static void ensureInitialized() {
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(ToastUtils2.getContext());
        }
    }

    public static void resetLoader() {
        // After destroy the loader reports itself uninitialized, so the next ensureInitialized
        // call builds a fresh configuration.
        ImageLoader.getInstance().destroy();
    }

    public static FileNameGenerator createFileNameGenerator() {
        // A new MD5 generator on each call; the disk cache and the configuration each get one, so
        // both name cache files the same way.
        return new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
    }

    public static ImageLoader getImageLoader() {
        ensureInitialized();
        return ImageLoader.getInstance();
    }

    public static String getCacheDirPath() {
        return FileUtils2.imagesDir;
    }

    private static DiskCache createDiskCache() {
        // The images directory is created before either disk cache is opened on it.
        File file = new File(getCacheDirPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        // 500 MB disk cache where the large size is enabled, 200 MB otherwise
        int i = ToastUtils2.DeviceInfo.useLargeDiskCache() ? 524288000 : 209715200;
        try {
            return new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(file, createFileNameGenerator(), i);
        } catch (java.io.IOException e) {
            // The size-limited cache could not open its journal; fall back to an unlimited one in
            // the same directory.
            return new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(file, null, createFileNameGenerator());
        }
    }

    public static MemoryCache getMemoryCache() {
        ensureInitialized();
        return ImageLoader.getInstance().getMemoryCache();
    }

    public static DiskCache getDiskCache() {
        ensureInitialized();
        return ImageLoader.getInstance().getDiskCache();
    }

    public static void initImageLoader(Context applicationContext) {
        // an eighth of the heap, capped at 25 MB
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        // Example: a 128 MB heap gives 16 MB, which is kept; a 512 MB heap gives 64 MB, capped to
        // 25 MB (26214400 bytes). A cast that overflows to zero or below also falls back to the
        // cap.
        if (maxMemory <= 0 || maxMemory >= 26214400) {
            maxMemory = 26214400;
        }
        MemoryCache memoryCache;
        // LruMemoryCache on API 9 and later, LRULimitedMemoryCache below; both receive the same
        // byte limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            memoryCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(maxMemory);
        } else {
            memoryCache = new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(maxMemory);
        }
        // Three download threads process tasks in FIFO order, only one decoded size per uri is
        // held in memory, and downloads go through AuthTokenDownloader.
        ImageLoaderConfiguration build = new ImageLoaderConfiguration.Builder(applicationContext).threadPoolSize(3).memoryCache(memoryCache).diskCache(createDiskCache()).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(createFileNameGenerator()).imageDownloader(new AuthTokenDownloader(applicationContext)).tasksProcessingOrder(QueueProcessingType.FIFO).build();
        ImageLoader.getInstance().init(build);
        // Turns off the library's own logging, including its debug logs.
        L.writeLogs(false);
        L.writeDebugLogs(false);
    }

    public static void displayImageWithOptionsListener(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ensureInitialized();
        // The caller's options and listener are passed as given; no placeholder or fade handling
        // is added here.
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    public static void displayImageSizedListener(String uri, ImageView imageView, int defaultResId, int size, ImageLoadingListener listener) {
        ensureInitialized();
        ImageLoader.getInstance().displayImage(uri, imageView, getSizedOptions(defaultResId, size), listener);
    }

    public static void displayImageWithOptions(String uri, ImageView imageView, DisplayImageOptions options) {
        ensureInitialized();
        // Adds ErrorLogImageListener, so failures are logged and slow loads fade in.
        ImageLoader.getInstance().displayImage(uri, imageView, options, new ErrorLogImageListener());
    }

    public static void displayImageWithOptionsScaleTypes(String uri, ImageView imageView, DisplayImageOptions options, ImageView.ScaleType startScaleType, ImageView.ScaleType finalScaleType) {
        ensureInitialized();
        ImageLoader.getInstance().displayImage(uri, imageView, options, new ScaleTypeImageListener(startScaleType, finalScaleType));
    }

    public static void displayImageResource(String uri, ImageView imageView, int defaultResId) {
        ensureInitialized();
        // The static cornerRadius is passed as size and ends up as the RoundedBitmapDisplayer
        // radius in getGridOptions.
        displayImageWithSize(uri, imageView, defaultResId, cornerRadius);
    }

    public static void displayResourceImage(int resId, ImageView imageView, int defaultResId) {
        displayResourceImageSized(resId, imageView, defaultResId, cornerRadius);
    }

    public static void displayResourceImageSized(int resId, ImageView imageView, int defaultResId, int size) {
        displayImageWithSize(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(resId)), imageView, defaultResId, size);
    }

    public static void displayResourceImageFade(int resId, ImageView imageView, int defaultResId, boolean fadeIn) {
        displayImageFade(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(resId)), imageView, defaultResId, fadeIn);
    }

    public static void displayImage(String uri, ImageView imageView, int defaultResId) {
        displayImageFade(uri, imageView, defaultResId, true);
    }

    public static void displayImageSized(String uri, ImageView imageView, int defaultResId, int size) {
        displayImageSizedFade(uri, imageView, defaultResId, size, true);
    }

    public static void displayImageFade(String uri, ImageView imageView, int defaultResId, boolean fadeIn) {
        ensureInitialized();
        // getResourceOptions uses defaultResId for the loading, empty-uri and fail images, and the
        // listener shows it again if the loader completes with a null bitmap.
        ImageLoader.getInstance().displayImage(uri, imageView, getResourceOptions(defaultResId), new ResourceRetryImageListener(defaultResId, fadeIn));
    }

    public static void displayImageSizedFade(String uri, ImageView imageView, int defaultResId, int size, boolean fadeIn) {
        ensureInitialized();
        // size goes to getSizedOptions' second parameter and to the listener's failResId, so it is
        // the resource shown for an empty uri, a failed load or a null bitmap; defaultResId shows
        // only while loading.
        ImageLoader.getInstance().displayImage(uri, imageView, getSizedOptions(defaultResId, size), new ResourceFadeImageListener(size, fadeIn));
    }

    public static void displayImageWithSize(String uri, ImageView imageView, int defaultResId, int size) {
        ensureInitialized();
        // Arguments map to getGridOptions as (defaultResId, defaultResId, size): defaultResId is
        // the loading, empty and fail image, and size is the rounding radius. No listener is
        // attached, so there is no time-based fade.
        ImageLoader.getInstance().displayImage(uri, imageView, getGridOptions(defaultResId, defaultResId, size));
    }

    public static void displayImageWithCorners(String uri, ImageView imageView, int defaultResId, int cornerSize) {
        ensureInitialized();
        // The static cornerRadius is the radius; this method's cornerSize becomes the corners
        // argument of CornerRoundedBitmapDisplayer.
        ImageLoader.getInstance().displayImage(uri, imageView, getCornerOptions(defaultResId, defaultResId, cornerRadius, cornerSize));
    }

    public static void displayImageWithScaleTypes(String uri, ImageView imageView, int defaultResId, ImageView.ScaleType startScaleType, ImageView.ScaleType finalScaleType) {
        displayImageWithOptionsScaleTypes(uri, imageView, getResourceOptions(defaultResId), startScaleType, finalScaleType);
    }

    public static void displayImageWithListener(String uri, ImageView imageView, int defaultResId, ImageLoadingListener loadingListener) {
        ensureInitialized();
        ImageLoader.getInstance().displayImage(uri, imageView, getResourceOptions(defaultResId), loadingListener);
    }

    public static void displayRoundedImage(String uri, ImageView imageView, int defaultResId, boolean fadeIn, int cornerRadius) {
        // Rounded bitmaps live in memory under their own key, e.g. uri "a.png" with radius 8 gives
        // "a.png_roundcorner_8"; the cornerRadius parameter shadows the static field.
        String roundCornerUri = uri + "_roundcorner_" + cornerRadius;
        ensureInitialized();
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(roundCornerUri);
        // A memory hit is shown at once, with a 300 ms fade whenever fadeIn is set regardless of
        // FADE_THRESHOLD_MS, and no load is started.
        if (bitmap != null) {
            if (fadeIn) {
                TransitionDrawable trans = new TransitionDrawable(new Drawable[]{new ColorDrawable(transparentColor), new BitmapDrawable(bitmap)});
                trans.setCrossFadeEnabled(true);
                imageView.setImageDrawable(trans);
                trans.startTransition(300);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // No loading placeholder is set, so the view keeps its current content until the load
            // completes or fails.
            DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(defaultResId)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            // The loader fetches the plain uri; RoundCornerLoadingListener gets the radius, the
            // fade flag and roundCornerUri, the key checked above.
            ImageLoader.getInstance().displayImage(uri, imageView, roundedOptions, new RoundCornerLoadingListener(defaultResId, cornerRadius, fadeIn, roundCornerUri));

        }
    }

    public static void displayFileImage(String fileName, String imageUrl, ImageView imageView, int res, int error, boolean isAnimationRequired) {
        // getDefaultOptions sets no placeholder images; FileCacheImageListener supplies the
        // loading and fail images and the cached-file preview under fileName.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, getDefaultOptions(res, error), new FileCacheImageListener(fileName, res, error, isAnimationRequired));
    }

    public static void displayFileImageFade(String fileName, ImageView imageView, int defaultResId, boolean fadeIn) {
        displayImageFade(ImageDownloader.Scheme.FILE.wrap(String.valueOf(fileName)), imageView, defaultResId, fadeIn);
    }

    public static void loadFileIntoCache(String filePath, File file) {
        // The stream is closed by try-with-resources; the data is stored in the disk cache under
        // filePath as key, so later lookups must use that same string.
        try (FileInputStream in = new FileInputStream(file)) {
            getImageLoader().getDiskCache().save(filePath, in, null);
        } catch (FileNotFoundException e) {
            // Failures are printed and swallowed; the caller gets no signal that nothing was
            // cached.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty urls are ignored. The url is removed from the disk cache first and then every
     * memory cache entry for it is removed.
     */
    public static void removeCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            ensureInitialized();
            ImageLoader.getInstance().getDiskCache().remove(url);
            MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
        }
    }

    public static boolean isCached(String url) {
        // Searches the disk cache only; a bitmap held just in memory still counts as not cached.
        File file = getCachedFile(url);
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    public static Bitmap getCachedBitmap(String url) {
        // Exact-key lookup; findCachedBitmap instead matches every memory key generated for the
        // uri.
        return getMemoryCache().get(url);
    }

    public static File getCachedFile(String url) {
        return DiskCacheUtils.findInCache(url, getDiskCache());
    }

    public static String findCachedUri(String url) {
        ensureInitialized();
        List<String> cachedUris = MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        // Returns the first matching key in the list's order, or null when none match.
        return (cachedUris == null || cachedUris.isEmpty()) ? null : cachedUris.get(0);
    }

    public static Bitmap findCachedBitmap(String url) {
        ensureInitialized();
        List<Bitmap> cachedBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        return (cachedBitmaps == null || cachedBitmaps.isEmpty()) ? null : cachedBitmaps.get(0);
    }

    public static void replaceCachedBitmap(String url, Bitmap bitmap) {
        ensureInitialized();
        List<String> cachedUris = MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        if (cachedUris != null && !cachedUris.isEmpty()) {
            // Only the first matching key is replaced; with no match nothing is inserted.
            ImageLoader.getInstance().getMemoryCache().put(cachedUris.get(0), bitmap);
        }
    }

    public static void displayPersonImage(String url, ImageView imageView) {
        ensureInitialized();
        // Same as displayImageResource with the people placeholder, rounded by the static
        // cornerRadius.
        displayImageResource(url, imageView, R.drawable.common_img_people);
    }

    public static String getPersonPhotoUrl(String imageResourceID) {
        if (StringUtils2.isEmpty(imageResourceID)) {
            return null;
        }
        String url = EnvironmentConfig.host + "/space/c/photo/load?userId=";
        if (!url.startsWith("http://")) {
            url = "http://" + url;
        }
        return url + imageResourceID;
    }

    public static String buildFileUrl(String fileId, String params) {
        String url = EnvironmentConfig.serverHost + "/microblog/filesvr/";
        if (!url.startsWith("http://")) {
            url = "http://" + url;
        }
        // Checked after the url is built; a null fileId returns null. With empty params the result
        // is <url><fileId>; params "w=80" give <url><fileId>?w=80.
        if (fileId == null) {
            return fileId;
        }
        if (StringUtils2.isEmpty(params)) {
            return url + fileId;
        }
        return url + fileId + "?" + params;
    }

    public static DisplayImageOptions getGridOptions(int defaultResId, int cornerSize, int cornerRadius) {
        if (gridOptionsCache == null) {
            gridOptionsCache = new HashMap<>();
        }
        // Digits of both values concatenated, e.g. (5, 12) gives "512".
        String key = String.valueOf(cornerSize) + String.valueOf(cornerRadius);
        SoftReference<DisplayImageOptions> optionsR = gridOptionsCache.get(key);
        // A cleared SoftReference behaves like a missing entry, and the options are rebuilt and
        // stored again.
        DisplayImageOptions options = optionsR != null ? optionsR.get() : null;
        if (options == null) {
            // defaultResId shows while loading and for an empty uri, cornerSize for a failure;
            // RGB_565 decodes at two bytes per pixel.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(cornerSize)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100))
                    .displayer(new RoundedBitmapDisplayer(cornerRadius))
                    .build();
            gridOptionsCache.put(key, new SoftReference<>(options));
        }
        return options;
    }

    public static DisplayImageOptions getCornerOptions(int defaultResId, int cornerSize, int cornerRadius, int corners) {
        if (gridOptionsCache == null) {
            gridOptionsCache = new HashMap<>();
        }
        // E.g. (5, 12, 3) gives "corner_5_12_3"; the prefix keeps these entries apart from the
        // digit-only grid keys in the same map.
        String key = "corner_" + cornerSize + "_" + cornerRadius + "_" + corners;
        SoftReference<DisplayImageOptions> optionsR = gridOptionsCache.get(key);
        DisplayImageOptions options = optionsR != null ? optionsR.get() : null;
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(cornerSize)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100))
                    .displayer(new CornerRoundedBitmapDisplayer(cornerRadius, corners))
                    .build();
            gridOptionsCache.put(key, new SoftReference<>(options));
        }
        return options;
    }

    public static DisplayImageOptions getResourceOptions(int defaultResId) {
        // defaultResId serves as both arguments, so the loading, empty and fail images are all
        // defaultResId.
        return getSizedOptions(defaultResId, defaultResId);
    }

    public static DisplayImageOptions getSizedOptions(int defaultResId, int cornerSize) {
        if (gridOptionsCache == null) {
            gridOptionsCache = new HashMap<>();
        }
        // E.g. "sized_7_9" for defaultResId 7 and cornerSize 9.
        String key = "sized_" + defaultResId + "_" + cornerSize;
        SoftReference<DisplayImageOptions> optionsR = gridOptionsCache.get(key);
        DisplayImageOptions options = optionsR != null ? optionsR.get() : null;
        if (options == null) {
            // The loading image is defaultResId; the empty-uri and fail images are cornerSize. No
            // displayer is set, so there is no rounding.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(cornerSize)
                    .showImageOnFail(cornerSize)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            gridOptionsCache.put(key, new SoftReference<>(options));
        }
        return options;
    }

    public static DisplayImageOptions getDefaultOptions(int res, int error) {
        if (sizedOptionsCache == null) {
            sizedOptionsCache = new HashMap<>();
        }
        // Keyed by the sum, e.g. res 3 and error 4 give key 7; the options built below use neither
        // value.
        SoftReference<DisplayImageOptions> optionsR = sizedOptionsCache.get(Integer.valueOf(res + error));
        DisplayImageOptions options = optionsR != null ? optionsR.get() : null;
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            sizedOptionsCache.put(Integer.valueOf(res + error), new SoftReference<>(options));
        }
        return options;
    }

    public static String getUserPhotoUrl(Person p) {
        if (p == null) {
            return null;
        }
        String photo = p != null ? p.photoUrl : null;
        boolean hasPerfectInfo = false;
        // bit 2 of hasOpened decides whether the photo url is used as is
        if (p.hasOpened >= 0) {
            // E.g. hasOpened 4 (binary 100) sets the bit and keeps photo as is; 3 (binary 011) or
            // any negative value leaves it unset, so ?spec=180 or &spec=180 is appended.
            hasPerfectInfo = ((p.hasOpened >> 2) & 1) == 1;
        }
        // appendSpecParam returns a null or empty photo unchanged.
        String sizedPhoto = appendSpecParam(photo, 180);
        if (!hasPerfectInfo) {
            photo = sizedPhoto;
        }
        return photo;
    }

    public static String getHeaderPhotoUrl(ChatGroup chatGroup) {
        if (chatGroup != null) {
            // A non-empty photoUrl wins; otherwise headerUrl is returned as is, even if empty; a
            // null group gets the configured logo url.
            if (!StringUtils2.isEmpty(chatGroup.photoUrl)) {
                return chatGroup.photoUrl;
            }
            return chatGroup.headerUrl;
        }
        return EnvironmentConfig.logoUrl;
    }

    public static String appendSpec80(String src) {
        if (!StringUtils2.isEmpty(src)) {
            // Always joins with "&", so src is expected to carry a query already, e.g. "x?id=1"
            // becomes "x?id=1&spec=80".
            return src + "&spec=80";
        }
        return src;
    }

    public Bitmap createThumbnail(Activity context, Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int thumbWidth = screenWidth / 4;
        // The thumbnail is a quarter of the screen width with the original's aspect ratio; the
        // original's width must be non-zero. E.g. screen 1080 and 800x600 give 270x202.
        int thumbHeight = (thumbWidth * height) / width;
        Rect dstRect = new Rect(0, 0, thumbWidth, (thumbWidth * height) / width);
        Rect srcRect = new Rect(0, 0, width, height);
        int imWidth = srcRect.right - srcRect.left;
        int imHeight = srcRect.bottom - srcRect.top;
        // crop the source to the thumbnail's aspect ratio, centered
        if (imWidth * dstRect.bottom > dstRect.right * imHeight) {
            imWidth = (imHeight * dstRect.right) / dstRect.bottom;
        } else {
            imHeight = (imWidth * dstRect.bottom) / dstRect.right;
        }
        // Centers the crop: top=(600-598)/2=1 and left=0, giving a source rect from 0,1 to
        // 800,599.
        srcRect.top = (original.getHeight() - imHeight) / 2;
        srcRect.left = (original.getWidth() - imWidth) / 2;
        srcRect.right = srcRect.left + imWidth;
        srcRect.bottom = srcRect.top + imHeight;
        Bitmap thumbnail = null;
        try {
            thumbnail = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(thumbnail);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // Antialiasing and bitmap filtering smooth the downscale from the cropped source into
            // dstRect.
            canvas.drawBitmap(original, srcRect, dstRect, paint);
            return thumbnail;
        } catch (OutOfMemoryError e) {
            // If createBitmap itself runs out of memory, thumbnail is still null and null is
            // returned.
            return thumbnail;
        }
    }

    public static String appendSpecParam(String src, int spec) {
        if (!StringUtils2.isEmpty(src)) {
            // Uses "&" when src already has a query, else "?": "a?x=1" with 180 gives
            // "a?x=1&spec=180", and "a" gives "a?spec=180". Null or empty src comes back
            // unchanged.
            if (src.contains("?")) {
                return src + "&spec=" + spec;
            }
            return src + "?spec=" + spec;
        }
        return src;
    }
}
