/*
 * Switches an ImageView between two scale types around a load: the start type while loading, and
 * the final type once a bitmap arrives. onLoadingStarted also stamps the start time on the view,
 * and onLoadingComplete uses it to cross-fade loads slower than FADE_THRESHOLD_MS, while quicker
 * ones are set at once.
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

final class ScaleTypeImageListener implements ImageLoadingListener {
    final ImageView.ScaleType finalScaleType;
    final ImageView.ScaleType startScaleType;

    ScaleTypeImageListener(ImageView.ScaleType startScaleType, ImageView.ScaleType finalScaleType) {
        this.startScaleType = startScaleType;
        this.finalScaleType = finalScaleType;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        view.setTag(R.id.tag_imageloader, Long.valueOf(System.currentTimeMillis()));
        ((ImageView) view).setScaleType(startScaleType);
    }

    /**
     * A failed load keeps the start scale type, since only a non-null bitmap switches to the final
     * one.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            Object tagObj = view.getTag(R.id.tag_imageloader);
            // Elapsed ms since the stamp, e.g. 1000 to 1150 is 150, above 100, so it fades; the
            // final scale type is set before either branch displays the bitmap.
            long duration = System.currentTimeMillis() - (tagObj != null ? ((Long) tagObj).longValue() : 0);
            ((ImageView) view).setScaleType(finalScaleType);
            if (duration > ImageLoaderUtils.FADE_THRESHOLD_MS) {
                TransitionDrawable trans = new TransitionDrawable(new Drawable[]{new ColorDrawable(ImageLoaderUtils.transparentColor), new BitmapDrawable(loadedImage)});
                trans.setCrossFadeEnabled(true);
                ((ImageView) view).setImageDrawable(trans);
                trans.startTransition(300);
                return;
            }
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
