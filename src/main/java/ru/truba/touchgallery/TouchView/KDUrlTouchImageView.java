/*
 * Full-screen page for one gallery image: a RelativeLayout stacking a zoomable image view, a GIF
 * view and a circular download progress layout. Listeners in this package switch which of these is
 * visible. Only the GalleryItem constructor stores the URL, content type and loader and calls
 * init, and loadImage must be called after it to start the load. The listeners share state through
 * package fields: tap tracking, byte counts with the progress handler, and isGif.
 */
package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.lib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import ru.truba.touchgallery.model.GalleryItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifImageView;

public class KDUrlTouchImageView extends RelativeLayout {
	protected ImageLoader imageLoader;
	protected Context mContext;
	protected TouchImageView imageView;
	protected GifImageView gifImageView;
	protected LayoutInflater inflater;
	protected ViewGroup parentView;
	private String imageUrl;
	protected LinearLayout progressLayout;
	protected CircleProgress progressBar;
	protected TextView progressText;

	/**
	 * Empty URIs show no_photo and failures show the error drawable. Disk caching matters because
	 * the load listener reads GIFs back from the cache file. RGB_565 uses two bytes per pixel.
	 */
	private DisplayImageOptions getDisplayImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_photo)
				.showImageOnFail(R.drawable.ic_default_error)

				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		return options;

	}

	public KDUrlTouchImageView(Context context) {
		super(context);
	}

	public KDUrlTouchImageView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public KDUrlTouchImageView(Context context, GalleryItem item,
			ImageLoader imageLoader, ViewGroup parent) {
		super(context);
		this.mContext = context;
		this.imageLoader = imageLoader;
		this.parentView = parent;
		inflater = LayoutInflater.from(context);
		mContentType = item.mContentType;
		imageUrl = item.mUrl;
		init();
	}

	private static final String GIF_MIME_TYPE = "image/gif";
	private String mContentType;
	/**
	 * Set in init when the content type equals exactly "image/gif"; it selects the GIF branch of
	 * the load listener and the view that getImageView returns.
	 */
	boolean isGif = false;

	/**
	 * Copies the stream one byte at a time until read returns -1, then closes both streams; if
	 * copying throws, the exception is printed and null is returned.
	 */
	public byte[] readStream(InputStream in)
			throws IOException {
		byte[] bytes = null;
		ByteArrayOutputStream out = null;
		try{
			out = new ByteArrayOutputStream();
			while (true){
				int i = in.read();
				if (i == -1)
					break;
				out.write(i);
			}
			out.flush();
			bytes = out.toByteArray();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			out.close();
			in.close();
		}
		return bytes;
	}

	public void loadImage() {
		if (imageUrl != null && imageUrl.startsWith("/")) {
			imageUrl = String.format("file://%s", imageUrl);
		}

		imageLoader.displayImage(imageUrl, imageView, getDisplayImageOptions(),
				new ImageLoadListener(this), new DownloadProgressListener(this));
	}

	public View getImageView() {

		return isGif ? gifImageView : imageView;

	}

	int downX, downY;
	Handler mHandler = new Handler();
	boolean clickPending = true;
	Runnable exitTask;
	/**
	 * Written by the download progress listener and read by the progress handler; a total of 0
	 * makes the bar show 0.
	 */
	long totalBytes = 0;
	long loadedBytes = 0;
	protected Handler progressHandler;

	protected void init() {

		// Created before any touch can arrive, so the dismiss listener finds a non-null task.
		exitTask = new ExitRunnable(this);

		if (mContentType != null) {
			isGif = mContentType.equals(GIF_MIME_TYPE);
		}
		imageView = new TouchImageView(mContext);
		LayoutParams imageParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(imageParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Both image views are inserted at index 0 and start hidden; the progress layout is
		// appended last so it draws on top.
		addView(imageView, 0);
		imageView.setVisibility(View.GONE);
		imageView.setOnClickListener( new CloseClickListener(this) );

		gifImageView = new GifImageView(mContext);
		LayoutParams gifImageParmas = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		gifImageParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
		gifImageView.setLayoutParams(gifImageParmas);
		addView(gifImageView, 0);
		gifImageView.setVisibility(View.GONE);
		gifImageView.setOnClickListener( new BackClickListener(this) );
		gifImageView.setOnTouchListener(  new DismissTouchListener(this) );

		// The parent is used only to produce layout parameters; the inflated layout is attached to
		// this view instead.
		progressLayout = (LinearLayout) inflater.inflate(
				R.layout.download_progress_bar_cycle, parentView, false);
		progressLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		progressBar = (CircleProgress) progressLayout
				.findViewById(R.id.downloadCricle);

		LayoutParams progressParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressLayout.setLayoutParams(progressParams);
		progressText = (TextView) progressLayout
				.findViewById(R.id.progresstext);

		progressText.setText("Loading...");
		addView(progressLayout);

		// The handler binds to the looper of the thread running init, so progress updates reach
		// the bar on that thread.
		progressHandler = new ProgressHandler(this);
	}

}
