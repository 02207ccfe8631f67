/*
 * Displays the loaded bitmap in an ImageView, fading it in only when the load was slow and fading
 * is enabled. onLoadingStarted records a start time in the view tag under R.id.tag_imageloader;
 * onLoadingComplete reads it back, so both callbacks must receive the same view. failResId and
 * fadeIn are fixed at construction and are its only fields.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ResourceRetryImageListener implements ImageLoadingListener {
    final boolean fadeIn;
    final int failResId;

    ResourceRetryImageListener(int failResId, boolean fadeIn) {
        this.failResId = failResId;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        view.setTag(R.id.tag_imageloader, Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Nothing is done here; displayImageFade's options already name defaultResId as the fail
     * image.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Object tagObj = view.getTag(R.id.tag_imageloader);
        // Elapsed ms; a missing tag counts from zero, so the fade branch is taken whenever fadeIn
        // is set.
        long startTime = System.currentTimeMillis() - (tagObj != null ? ((Long) tagObj).longValue() : 0);
        if (loadedImage == null) {
            ((ImageView) view).setImageResource(failResId);
        } else if (!fadeIn || startTime <= ImageLoaderUtils.FADE_THRESHOLD_MS) {
            ((ImageView) view).setImageBitmap(loadedImage);
        } else {
            TransitionDrawable trans = new TransitionDrawable(new Drawable[]{new ColorDrawable(ImageLoaderUtils.transparentColor), new BitmapDrawable(loadedImage)});
            trans.setCrossFadeEnabled(true);
            ((ImageView) view).setImageDrawable(trans);
            trans.startTransition(300);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
