/*
 * Static helpers for image and file handling: JPEG size reduction, scaling and cropping bitmaps,
 * building thumbnails, choosing file-type icons, and mapping ImageItem records to local paths.
 * Several bitmap helpers queue their source bitmaps in a shared list of soft references, and
 * clearRecycledBitmaps later recycles what is still alive. Downloading goes through HTTP clients
 * taken from HttpRemoter, either inline in downloadBitmap or in the background through
 * ImageDownloader. Content URIs are resolved through the ContentResolver when images are saved
 * scaled.
 */
package com.dornemex.eas.eclite.ui.image.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.melvenix.android.model.BaseModel;
import com.melvenix.android.network.TaskRunner;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.config.AppConfig;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.MiscUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ImageUtils {
	public static final String TAG = ImageUtils.class.getSimpleName();

	/**
	 * Returns JPEG bytes of at most about 200 KB, unless quality 10 is still too large. The test
	 * uses integer KB, so 204,800 bytes passes but 205,824 does not. The input bitmap is always
	 * recycled on success, and any exception yields null.
	 */
	public static byte[] compressBitmap(Bitmap bitmap) {

		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到os中
			int options = 100;
			// Quality runs 100, 100, 90, 80 and so on down to 10, then the loop stops. The first pass
			// inside the loop repeats quality 100 because options is lowered only after
			// compressing.
			while (os.size() / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
				os.reset();// 重置os即清空os
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);// 这里压缩options%，把压缩后的数据存放到os中
				if (options > 10) {
					options -= 10;// 每次都减少10
				} else {
					break;
				}
			}

			// After this the caller's bitmap is unusable.
			bitmap.recycle();
			return os.toByteArray();

		} catch (Exception e) {
			DebugLog.logErrorTagged(TAG, "exception:" + e.getMessage());
			return null;
		}

	}

	/**
	 * Maps each category to the code string that getFileTypeCode returns; unknown files get "0"
	 * there.
	 */
	public static enum FileCategory {
		/*
		 * 大纲：
		 * 1.文档类文件
		 * 表示为1
		 * 2.图片类文件
		 * 表示为2
		 * 3.音乐类文件
		 * 表示为3
		 * 4.视频类文件
		 * 表示为4
		 * 
		 * 未知类文件
		 * 表示为0
		 */
		DOCUMENT("1"), PICTRUE("2"), MUSIC("3"), VIDEO("4");

		private String _value = null;

		private FileCategory(String v) {
			this._value = v;
		}

		public String value() {
			return this._value;
		}
	}

	public static enum ImageStatus {
		NEWS, NEWSITEM, THUMBDATA, IMAGEDATA,IMAGELOGO
	}

	private static HttpClient httpClient = null;
	/**
	 * Shared, unsynchronized list filled by recycleLater and emptied by clearRecycledBitmaps. Soft
	 * references let the collector reclaim a bitmap before it is explicitly recycled.
	 */
	private static List<SoftReference<Bitmap>> bitmapCache = new ArrayList<SoftReference<Bitmap>>();

	private static void recycleLater(Bitmap bitmap) {
		if (bitmap != null) {
			bitmapCache.add(new SoftReference<Bitmap>(bitmap));
		}
	}

	/**
	 * Returns the static client when set, otherwise the cloud remoter's client.
	 */
	public static HttpClient getHttpClient() {
		if (httpClient != null) {
			return httpClient;
		}

		return HttpRemoter.getCloudRemoter().getHttpClient();
	}

	public static Bitmap decodeBytes(byte[] bytes) {
		if (bytes != null) {
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return null;
	}

	public static int getFileIcon(String name, boolean isBig) {
		return getFileIconRes(name, isBig, false);
	}

	/**
	 * Picks a drawable by suffix of the lowercased whole name, so "mydoc" matches like "a.doc".
	 * isPPTedit picks a lock variant only for doc, ppt, xls and pdf. For example, "Report.PDF"
	 * with isBig false and isPPTedit true gives file_icon_pdf_small_lock. A blank name or an
	 * unmatched suffix gives the unknown icon at the requested size.
	 */
	public static int getFileIconRes(String name, boolean isBig, boolean isPPTedit) {
		int fileIconRes = isBig ? R.drawable.file_icon_unknow_big
				: R.drawable.file_icon_unknow_small;

		if (StrUtils.isBlankString(name)) {
			return fileIconRes;
		}

		final String ext = name.toLowerCase();
		if (ext.endsWith("docx") || ext.endsWith("doc")) {
			if (!isBig) {
				fileIconRes = R.drawable.file_icon_doc_small;
				if (isPPTedit) {
					fileIconRes = R.drawable.file_icon_doc_small_lock;
				}
			} else {
				fileIconRes = R.drawable.file_icon_doc_big;
				if (isPPTedit) {
					fileIconRes = R.drawable.file_icon_doc_big_lock;
				}
			}
		} else if (ext.endsWith("ppt") || ext.endsWith("pptx")) {
			if (!isBig) {
				fileIconRes = R.drawable.file_icon_ppt_small;
				if (isPPTedit) {
					fileIconRes = R.drawable.file_icon_ppt_small_lock;
				}
			} else {
				fileIconRes = R.drawable.file_icon_ppt_big;
				if (isPPTedit) {
					fileIconRes = R.drawable.file_icon_ppt_big_lock;
				}
			}
		} else if (ext.endsWith("xls") || ext.endsWith("xlsx")) {
			if (!isBig) {
				fileIconRes = R.drawable.file_icon_xls_small;
				if (isPPTedit) {
					fileIconRes = R.drawable.file_icon_xls_small_lock;
				}
			} else {
				fileIconRes = R.drawable.file_icon_xls_big;
				if (isPPTedit) {
					fileIconRes = R.drawable.file_icon_xls_big_lock;
				}
			}
		} else if (ext.endsWith("zip") || ext.endsWith("rar") || ext.endsWith("7z")) {
			if (!isBig) {
				fileIconRes = R.drawable.file_icon_zip_small;
			} else {
				fileIconRes = R.drawable.file_icon_zip_big;
			}
		} else if (ext.endsWith("pdf")) {
			if (!isBig) {
				fileIconRes = R.drawable.file_icon_pdf_small;
				if (isPPTedit) {
					fileIconRes = R.drawable.file_icon_pdf_small_lock;
				}
			} else {
				fileIconRes = R.drawable.file_icon_pdf_big;
				if (isPPTedit) {
					fileIconRes = R.drawable.file_icon_pdf_big_lock;
				}
			}
		} else if (ext.endsWith("gif") || ext.endsWith("png") || ext.endsWith("jpg")
				|| ext.endsWith("bmp")
				|| ext.endsWith("jpeg")) {
			if (!isBig) {
				fileIconRes = R.drawable.file_icon_img_small;
			} else {
				fileIconRes = R.drawable.file_icon_img_big;
			}
		} else if (ext.endsWith("txt")) {
			if (!isBig) {
				fileIconRes = R.drawable.file_icon_txt_small;
			} else {
				fileIconRes = R.drawable.file_icon_txt_big;
			}
		} else {
			if (!isBig) {
				fileIconRes = R.drawable.file_icon_unknow_small;
			} else {
				fileIconRes = R.drawable.file_icon_unknow_big;
			}
		}
		return fileIconRes;
	}

	/**
	 * 
	 * 将图片进行等比例缩放,将图片数据进行该表，以适应当前屏幕的宽度
	 * 
	 * @param context
	 * @param bitmap
	 * @return
	 */
	public static Bitmap scaleToScreenWidth(Context context, Bitmap bitmap) {
		Bitmap sizeChanged = null;
		try {
			// With zero padding the ratio is screen width over bitmap width; a 540 px bitmap on a
			// 1080 px screen scales by 2.0.
			sizeChanged = scaleBitmap(context, bitmap, getScaleRatio(
					context, 0, bitmap.getWidth()));
			// Bitmap.createBitmap can return the same object when the scale changes nothing, so
			// the source is recycled only if a new bitmap was made. Any Throwable makes the result
			// null.
			if (sizeChanged != bitmap){
				bitmap.recycle();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			sizeChanged = null;
		}
		return sizeChanged;
	}

	/**
	 * 
	 * 将图片进行等比例缩放
	 * 
	 * @param context
	 * @param bitmap
	 * @return
	 */
	public static Bitmap scaleBitmap(Context context, Bitmap bitmap,
			float scale) throws Exception {

		Bitmap sizeChanged = null;

		// A null bitmap yields null. Otherwise both axes are scaled by the same factor with
		// filtering, and the source is queued for clearRecycledBitmaps.
		if (bitmap != null) {
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();

			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale); // 长和宽放大缩小的比例

			sizeChanged = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			recycleLater(bitmap);
		}
		return sizeChanged;
	}

	/**
	 * Copies the rect region of the source into a new ARGB_8888 bitmap whose size is that of the
	 * rect. The source is then queued for later recycling.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
		int w = rect.width();
		int h = rect.height();

		Bitmap cropBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cropBmp);
		canvas.drawBitmap(bitmap, rect, new Rect(0, 0, w, h), null);
		recycleLater(bitmap);
		return cropBmp;
	}

	/**
	 * 生成缩略图
	 * 
	 * @param status
	 * @param context
	 * @param bitmap
	 * @return
	 */
	public static Bitmap makeThumbnail(ImageStatus status, Context context, Bitmap bitmap) {
		Bitmap thumbnail = null;
		Bitmap tempSrc = null;
		try {
			// NEWS scales to screen width less 48dp, IMAGEDATA to screen width less 64dp, and
			// every other status to exactly 73dp wide. Any Throwable is logged and the method
			// returns null.
			tempSrc = scaleBitmap(
					context,
					bitmap,
					(status == ImageStatus.NEWS ? getScaleRatio(
							context,
							MiscUtils.dpToPx(context,
									48f), bitmap.getWidth())
							: (status == ImageStatus.IMAGEDATA ? getScaleRatio(
									context,
									MiscUtils.dpToPx(context,
											64f), bitmap.getWidth())
									: (MiscUtils.dpToPx(
											context, 73f) * 1f
											/ bitmap.getWidth())
									)));
			int h = tempSrc.getHeight();
			int w = tempSrc.getWidth();
			// The height is capped in scaled pixels, at 143 or 56, and then passed through dpToPx
			// as the crop height, which is kept within the scaled bitmap.
			if (status == ImageStatus.NEWS) {
				h = h > 143 ? 143 : h;
			} else if (status == ImageStatus.IMAGEDATA) {
				h = h > 143 ? 143 : h;
			} else {
				h = h > 56 ? 56 : h;
			}
			thumbnail = ImageUtils.cropBitmap(tempSrc, new Rect(0, 0, w, Math.min(MiscUtils
					.dpToPx(context, (float) h), tempSrc.getHeight())));
		} catch (Throwable e) {
			DebugLog.logErrorTagged("ImageUitls", "exception:" + e.getMessage());
		}

		return thumbnail;
	}

	// image file path
	public static class ImageDirectories {

		/**
		 * The static block below creates these three directories under AppConfig.rootDir when the
		 * class is first used.
		 */
		public static String newsDir = AppConfig.rootDir + File.separator + "news" + File.separator;
		public static String logoDir = AppConfig.rootDir + File.separator + "logo" + File.separator;
		public static String shareDir = AppConfig.rootDir + File.separator + "share" + File.separator;

		static {
			createDirs();
		}

		private static void createDirs() {
			File dir = new File(newsDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			dir = new File(logoDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			dir = new File(shareDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	/**
	 * The image record used by getImagePath, saveImage and getImageUrl; imageStatus chooses the
	 * directory and the file suffix.
	 */
	public static abstract class ImageItem extends BaseModel implements Serializable {
		private static final long serialVersionUID = 1L;
		public String imageUrl;
		public String imageID;
		public ImageStatus imageStatus;
	}

	public static String getImagePath(ImageItem item) {

		boolean isThumb = false;
		boolean isNews = false;
		boolean isNewsItem = false;
		boolean isLogo  = false;

		if (ImageStatus.IMAGELOGO == item.imageStatus)
			isLogo = true;
		if (ImageStatus.NEWSITEM == item.imageStatus)
			isNewsItem = true;
		if (ImageStatus.NEWS == item.imageStatus)
			isNews = true;
		if (ImageStatus.THUMBDATA == item.imageStatus)
			isThumb = true;

		// Only IMAGELOGO goes to logoDir and only NEWS to newsDir; every other status, including
		// null, goes to shareDir.
		String dir = isLogo ? ImageDirectories.logoDir : (isNews ? ImageDirectories.newsDir
				: ImageDirectories.shareDir);
		// With imageID "abc": NEWSITEM gives shareDir + "abc.it", NEWS gives newsDir + "abc.ns",
		// IMAGELOGO gives logoDir + "abc.lg", THUMBDATA gives shareDir + "abc.si", and others give
		// shareDir + "abc".
		String name = isNewsItem ? item.imageID + ".it" : (isNews ? item.imageID + ".ns" : (isLogo ?  item.imageID + ".lg"
				 : (isThumb ? item.imageID + ".si" : item.imageID)));

		return dir + name;
	}

	public static void saveImage(ImageItem item, byte[] data) {
		try {
			String path = ImageUtils.getImagePath(item);
			// Commons IO creates missing parent directories; failures are only logged.
			FileUtils.writeByteArrayToFile(new File(path), data);
		} catch (Exception e) {

			DebugLog.logErrorTagged(TAG, "exception:" + e.getMessage());
		}
	}

	// 将流转换成文件
	private static void copyStreamToFile(File storeFile, InputStream in) {
		OutputStream out = null;
		// Copies in 4 KB chunks and closes both streams, including the caller's input. A copy
		// failure is rethrown unchecked, and close failures are ignored.
		int buffer_size = 4096;
		try {
			out = new FileOutputStream(storeFile);
			byte[] b = new byte[buffer_size];
			int len;
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * To know the picture height and width if you want, just put "opts.inJustDecodeBounds = true"
	 * and after above method, you get the "opts.outWidth" and "opts.outHeight", meanwhile, the
	 * Bitmap is null, since the size of the picture itself is too much. After computing the scale,
	 * just put the "opts.inJustDecodeBounds = false", so that you can get the Bitmap.
	 */
	public static boolean saveScaledImage(Context context, Uri schemeUri, File destFile,
			int desWidth, int desHeight, int quality, boolean isForPPT) {
		try {
			try {
				// A GIF is copied byte for byte so that it is not re-encoded. It reports true even
				// when isForPPT skips the copy, whereas a non-GIF for PPT reports false.
				if (isGifUri(context, schemeUri)) {
					if (!isForPPT) {
						InputStream in = context.getContentResolver().openInputStream(schemeUri);
						copyStreamToFile(destFile, in);
					}
					return true;
				}

				if (isForPPT) {
					return false;
				}

				// The first pass decodes only the bounds, so the full image is not loaded just to
				// learn its size.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				InputStream boundsStream = context.getContentResolver().openInputStream(schemeUri);
				Bitmap noSmallBm = BitmapFactory.decodeStream(boundsStream, null, opts);
				boundsStream.close();

				final int srcWidth = opts.outWidth;
				final int srcHeight = opts.outHeight;
				// Integer division: a 4000x3000 source with a target of 800x600 gives 5 and 5, so
				// sampleSize is 5. A zero target size throws here, and the exception is caught so
				// the method returns false.
				int widSampSZ = srcWidth / desWidth;
				int heiSampSZ = srcHeight / desHeight;
				// The larger factor is taken so that the decoded image is not much larger than the
				// target on either axis.
				int sampleSize = (widSampSZ > heiSampSZ) ? widSampSZ : heiSampSZ;

				opts = new BitmapFactory.Options();
				if (sampleSize > 1) {
					opts.inSampleSize = sampleSize;
				}
				opts.inJustDecodeBounds = false;
				opts.inPurgeable = true;
				opts.inInputShareable = true;

				if (noSmallBm != null && !noSmallBm.isRecycled()) {
					noSmallBm.recycle();
					noSmallBm = null;
				}

				InputStream imageStream = context.getContentResolver().openInputStream(schemeUri);
				Bitmap beforeScaleB = BitmapFactory.decodeStream(imageStream, null, opts);
				imageStream.close();

				final int widthBefore = beforeScaleB.getWidth();
				final int heightBefore = beforeScaleB.getHeight();
				final float scaleW = desWidth * 1.0f / widthBefore;
				final float scaleH = desHeight * 1.0f / heightBefore;

				Bitmap afterScaleB = beforeScaleB;
				// The image is scaled only to shrink it, by the smaller ratio so that both sides
				// fit. For example, a 1000x500 decode with a target of 800x600 gives 0.8 and 1.2,
				// so 0.8 is used and the result is 800x400.
				if (scaleW < 1.0f || scaleH < 1.0f) {
					Matrix matrix = new Matrix();
					final float scaleRatio = scaleW < scaleH ? scaleW : scaleH;
					matrix.postScale(scaleRatio, scaleRatio);
					afterScaleB = Bitmap.createBitmap(beforeScaleB, 0, 0, widthBefore, heightBefore,
							matrix, false);
				}

				FileOutputStream os = new FileOutputStream(destFile);
				boolean success;
				try {
					// PNG is lossless, so Android ignores the quality argument for it.
					success = afterScaleB.compress(Bitmap.CompressFormat.PNG, quality, os);
					if (success) {
						os.flush();
					}
				} finally {
					os.close();
				}
				if (!beforeScaleB.isRecycled()) {
					beforeScaleB.recycle();
					beforeScaleB = null;
				}
				if (!afterScaleB.isRecycled()) {
					afterScaleB.recycle();
					afterScaleB = null;
				}
				return success;
			} catch (Exception e) {
				DebugLog.logLevelMWithThrowable("GET_IMAGE", e.getMessage(), e);
			}
		} catch (Exception e) {
			DebugLog.logLevelMWithThrowable("GET_IMAGE", e.getMessage(), e);
		}

		return false;
	}

	/**
	 * For content URIs the MediaStore DATA column of the first row is tested for a ".gif" suffix.
	 * For file URIs the URI text itself is tested. Any other scheme is not a GIF.
	 */
	private static boolean isGifUri(Context context, Uri uri) {
		if (uri.toString().startsWith("content://")) {
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor == null) {
				return false;
			}
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				String path = cursor.getString(cursor
						.getColumnIndex(MediaColumns.DATA));
				if (path != null && path.toLowerCase().endsWith(".gif")) {
					cursor.close();
					return true;
				}
			}
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		} else if (uri.toString().startsWith("file://")) {
			String path = uri.toString();
			if (path.toLowerCase().endsWith(".gif")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 释放循环图片Bitmap的方法
	 */
	public static void clearRecycledBitmaps() {
		// Recycles each bitmap that is still reachable and not yet recycled, then empties the
		// list.
		for (SoftReference<Bitmap> reference : bitmapCache) {
			if (reference.get() != null && !reference.get().isRecycled()) {
				reference.get().recycle();
				reference.clear();
			}
		}
		bitmapCache.clear();
	}

	/**
	 * Returns (screen width − padding) / originalWidth in float arithmetic; a zero originalWidth
	 * yields infinity or NaN rather than an exception.
	 */
	public static float getScaleRatio(Context context, int LeftAndRightPadding,
			int originalWidth) throws Exception {
		final int w = context.getResources().getDisplayMetrics().widthPixels;
		return (w - LeftAndRightPadding) * 1f / originalWidth;
	}

	/**
	 * Returns null if the file is missing or decoding runs out of memory; null opts means default
	 * decoding.
	 */
	public static Bitmap decodeFile(String imgPath, BitmapFactory.Options opts) {
		Bitmap noSmallBm = null;
		FileInputStream in = null;
		try {
			File file = new File(imgPath);
			in = new FileInputStream(file);
			noSmallBm = BitmapFactory.decodeStream(in, null, opts);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception eio) {
				}
			}
		}
		return noSmallBm;
	}

	public static String getImageUrl(ImageItem item) {

		boolean isNewsItem = ImageStatus.NEWSITEM == item.imageStatus;

		// Only NEWSITEM gets ".it" appended, which matches its local file suffix.
		String name = isNewsItem ? item.imageUrl + ".it" : item.imageUrl;

		return name;
	}

	public static void downloadImage(String urlString, String targetPath) {

		// Runs asynchronously; the caller gets no result or error back.
		TaskRunner.sendForResult(null, new ImageDownloader(urlString, targetPath));
	}

	public static String getFileTypeCode(String fileName, Context context) {

		List<String> documentType = Arrays.asList(context.getResources().getStringArray(
				R.array.documentType));
		List<String> pictureType = Arrays.asList(context.getResources().getStringArray(
				R.array.pictureType));
		List<String> musicType = Arrays.asList(context.getResources().getStringArray(
				R.array.musicType));
		List<String> videoType = Arrays.asList(context.getResources().getStringArray(
				R.array.videoType));

		// The whole fileName must equal an entry in a resource array exactly. The arrays are
		// checked in the order document, picture, music, video, and the first match wins.
		String fileType = "0";
		if (documentType.contains(fileName)) {
			fileType = FileCategory.DOCUMENT.value();
		} else if (pictureType.contains(fileName)) {
			fileType = FileCategory.PICTRUE.value();
		} else if (musicType.contains(fileName)) {
			fileType = FileCategory.MUSIC.value();
		} else if (videoType.contains(fileName)) {
			fileType = FileCategory.VIDEO.value();
		}

		return fileType;
	}

	public static Bitmap loadBitmapFromPath(String imgPath) {
		return decodeFile(imgPath, null);
	}

	public static Bitmap downloadBitmap(String urlString) {
		Bitmap bitmap = null;
		HttpClient httpClient = getHttpClient();
		try {
			URI uri = new URI(urlString);
			HttpGet httpGet = new HttpGet(uri);
			HttpResponse response = httpClient.execute(httpGet);
			// A non-200 status aborts the request and returns null. Decode failures and exceptions
			// also give null.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpGet.abort();
				return null;
			}
			byte[] data = EntityUtils.toByteArray(response.getEntity());
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			DebugLog.logErrorTagged(TAG, "exception:" + e.getMessage());

		}

		return bitmap;

	}

	public static String getFileName(String filePath) {
		if (StrUtils.isBlankString(filePath)) {
			return "";
		}

		// With no separator, lastIndexOf returns −1, so the whole path is returned.
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}

	@SuppressLint("DefaultLocale")
	public static boolean isImageFile(String filePath) {

		String name = getFileName(filePath);

		// With no dot, the whole lowercased name is the extension. Because contains is used,
		// "x.jpg2" also counts as an image, and "a/b.PNG" gives "png".
		String ext = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();

		return ext.equals("jpg") || ext.equals("gif") || ext.equals("png") || ext.equals("jpeg")
				|| ext.equals("bmp") || ext.contains("jpg") || ext.contains("gif")
				|| ext.contains("png") || ext.contains("jpeg") || ext.contains("bmp");
	}

	public static boolean isHttpUrl(String url) {
		return url.startsWith("http://") || url.startsWith("https://");
	}

	/**
	 * 获取文件的大小，这里将会返回一个byte单位
	 * 
	 * @param path
	 * @return
	 */
	public static long getFileSize(String path) {
		File file = new File(path);
		// A missing path yields 0 rather than an error.
		return file != null && file.exists() ? file.length() : 0;
	}

	@SuppressLint("DefaultLocale")
	public static boolean isImageExtension(String ext) {
		if (!StrUtils.isBlankString(ext)) {
			// The extension is compared case-insensitively and must match an entry exactly, with
			// no leading dot.
			final String[] images = { "png", "jpg", "gif", "bmp", "ico", "jpeg", "dib", "jfif",
					"jpe", "tif", "tiff" };

			for (String img : images) {
				if (img.equals(ext.toLowerCase())) {
					return true;
				}
			}
		}
		return false;
	}
}
