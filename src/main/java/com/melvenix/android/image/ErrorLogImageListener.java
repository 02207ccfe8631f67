/*
 * Logs failed image loads and shows completed ones, fading in slow loads. onLoadingStarted stamps
 * the current time on the view under R.id.tag_imageloader, and onLoadingComplete reads that stamp
 * back; a null bitmap leaves the view untouched.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.network.util.Logger;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ErrorLogImageListener implements ImageLoadingListener {
    ErrorLogImageListener() {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        view.setTag(R.id.tag_imageloader, Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Logs the uri with the stack trace of the failure cause; the view itself is left to
        // whatever the display options show on failure.
        Logger.e("ImageLoaderUtils.displayImage", "onLoadingFailed:" + imageUri + ";" + CommonUtils.stackTraceToString(failReason.getCause()));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            Object tagObj = view.getTag(R.id.tag_imageloader);
            // Elapsed ms since the stamp; a missing tag counts from zero, so the result is huge
            // and the fade is chosen. E.g. stamped at 1000, done at 1250: 250 > 100, so it fades
            // over 300 ms.
            long duration = System.currentTimeMillis() - (tagObj != null ? ((Long) tagObj).longValue() : 0);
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
