/*
 * Displays an image while a copy kept in the disk cache under a separate file name stands in
 * during the load. onLoadingStarted stamps the start time on the view and shows either that cached
 * file or the loading resource. onLoadingComplete uses the stamp to pick an immediate set or a
 * fade, and shows the fail resource for a null bitmap. The constructor's fields fix both
 * placeholders and whether fading is allowed at all.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

final class FileCacheImageListener implements ImageLoadingListener {
    final boolean fadeIn;
    final String fileName;
    final int failResId;
    final int loadingResId;

    FileCacheImageListener(String fileName, int loadingResId, int failResId, boolean fadeIn) {
        this.fileName = fileName;
        this.loadingResId = loadingResId;
        this.failResId = failResId;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        view.setTag(R.id.tag_imageloader, Long.valueOf(System.currentTimeMillis()));
        // The disk cache is queried by fileName, not by imageUri, so the preview can come from a
        // different key than the image being loaded.
        File cachedFile = ImageLoader.getInstance().getDiscCache().get(fileName);
        if (cachedFile == null || !cachedFile.exists()) {
            ((ImageView) view).setImageResource(loadingResId);
        } else {
            ((ImageView) view).setImageURI(Uri.fromFile(cachedFile));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view).setImageResource(failResId);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Object tagObj = view.getTag(R.id.tag_imageloader);
        // Elapsed ms since onLoadingStarted; with no tag it counts from zero and is always above
        // the threshold.
        long startTime = System.currentTimeMillis() - (tagObj != null ? ((Long) tagObj).longValue() : 0);
        // A null bitmap shows the fail resource. With fadeIn false, or a load finishing within
        // FADE_THRESHOLD_MS (e.g. 80 ms), the bitmap is set directly; only slower loads with
        // fadeIn reach the fade branch.
        if (loadedImage == null) {
            ((ImageView) view).setImageResource(failResId);
        } else if (!fadeIn || startTime <= ImageLoaderUtils.FADE_THRESHOLD_MS) {
            ((ImageView) view).setImageBitmap(loadedImage);
        } else {
            TransitionDrawable trans = new TransitionDrawable(new Drawable[]{new ColorDrawable(ImageLoaderUtils.transparentColor), new BitmapDrawable(loadedImage)});
            trans.setCrossFadeEnabled(true);
            // Only on the fade path, the view is resized to the bitmap's pixel size, keeping its
            // existing layout params.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                // With no layout params yet, new ones are built at exactly the bitmap size, e.g. a
                // 200x150 bitmap gives width 200 and height 150.
                lp = new ViewGroup.LayoutParams(loadedImage.getWidth(), loadedImage.getHeight());
            } else {
                lp.width = loadedImage.getWidth();
                lp.height = loadedImage.getHeight();
            }
            view.setLayoutParams(lp);
            ((ImageView) view).setImageDrawable(trans);
            trans.startTransition(300);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
