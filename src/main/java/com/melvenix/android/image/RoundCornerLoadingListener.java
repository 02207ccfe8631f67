/*
 * Image loading listener that rounds the corners of both the placeholder and the loaded image and
 * stores them in the image loader's memory cache. The placeholder comes from the drawable resource
 * resId and is cached under a key built from resId and the radius. Listeners with the same pair
 * therefore share one rounded placeholder, while the loaded result is cached under the key the
 * caller supplies.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.config.MelvenixApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class RoundCornerLoadingListener implements ImageLoadingListener {

    final int resId;
    final int cornerRadius;
    final boolean fadeIn;
    final String cacheKey;

    RoundCornerLoadingListener(int resId, int radius, boolean fade, String imagekey) {
        this.resId = resId;
        this.cornerRadius = radius;
        this.fadeIn = fade;
        this.cacheKey = imagekey;
    }

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// For example, resId 100 with radius 8 gives the key 100_roundcorner_8. On a miss the
		// resource is decoded and rounded, and the bitmap is put back in the cache either way.
		String mCacheKey = resId + "_roundcorner_" + cornerRadius;

        Bitmap mCacheBitmap = ImageLoader.getInstance().getMemoryCache().get(mCacheKey);
        if (mCacheBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(MelvenixApplication.getContext().getResources(), resId);
            mCacheBitmap = ImageCompressor.roundCorners(bitmap, cornerRadius);
        }
        ((ImageView) view).setImageBitmap(mCacheBitmap);
        ImageLoader.getInstance().getMemoryCache().put(mCacheKey, mCacheBitmap);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A null result falls back to decoding the placeholder resource before rounding.
		if (loadedImage == null) loadedImage = BitmapFactory.decodeResource(MelvenixApplication.getContext().getResources(), resId);
        Bitmap b = ImageCompressor.roundCorners(loadedImage, cornerRadius);
        // The fade crossfades from the transparent color to the rounded bitmap over 300 ms.
        if (fadeIn) {
            BitmapDrawable mBitmapDrawable = new BitmapDrawable(b);
            TransitionDrawable td = new TransitionDrawable(new Drawable[] { new ColorDrawable(ImageLoaderUtils.transparentColor), mBitmapDrawable });
            td.setCrossFadeEnabled(true);
            ((ImageView) view).setImageDrawable(td);
            td.startTransition(300);
        } else {
            ((ImageView) view).setImageBitmap(b);
        }
        // Cached under the caller's key, which is separate from the placeholder key built in the
        // other callbacks.
        ImageLoader.getInstance().getMemoryCache().put(cacheKey, b);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// Shows the same cached rounded placeholder as onLoadingStarted, but skips setting it when
		// the view is null.
		String mCacheKey = resId + "_roundcorner_" + cornerRadius;
		Bitmap mCacheBitmap = ImageLoader.getInstance().getMemoryCache().get(mCacheKey);
		if (mCacheBitmap == null){
			Bitmap mDefaultBitmap = BitmapFactory.decodeResource(MelvenixApplication.getContext().getResources(), resId);
            mCacheBitmap = ImageCompressor.roundCorners(mDefaultBitmap, cornerRadius);
        }
        if (view != null)
        {
            ((ImageView) view).setImageBitmap(mCacheBitmap);
        }
    	ImageLoader.getInstance().getMemoryCache().put(mCacheKey, mCacheBitmap);
	}

	/**
	 * Cancelling changes nothing, so the view keeps whatever placeholder it already shows.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
