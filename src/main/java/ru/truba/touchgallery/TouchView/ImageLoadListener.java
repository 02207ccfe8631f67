/*
 * Switches the owner's three children as the image loader reports its stages. On start, the
 * progress layout shows and both image views hide. On completion, either the GIF view shows a
 * GifDrawable decoded from the disk-cached file, or the touch view shows the bitmap. On failure,
 * the touch view shows the no-photo placeholder. A null, empty or "null" URI shows the placeholder
 * straight away.
 */
package ru.truba.touchgallery.TouchView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.lib.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/** Listener of ImageLoader （URL image） */
class ImageLoadListener extends SimpleImageLoadingListener {
    final KDUrlTouchImageView owner;

    ImageLoadListener(final KDUrlTouchImageView v) {
        owner = v;
    }

    @Override
    public void onLoadingStarted(String s, View v) {
        // The literal text "null" counts as missing, the same as null or empty; CENTER keeps the
        // placeholder at its own size instead of scaling it.
        if (s == null || s.length() <= 0 || s.equals("null")) {
            owner.imageView.setImageResource(R.drawable.no_photo);
            owner.imageView.setScaleType(ImageView.ScaleType.CENTER);


            owner.progressLayout
                    .setVisibility(View.GONE);

            owner.imageView.setVisibility(View.VISIBLE);
            owner.gifImageView.setVisibility(View.GONE);

            return;

        }
        owner.progressLayout
                .setVisibility(View.VISIBLE);
        owner.imageView.setVisibility(View.GONE);
        owner.gifImageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View v, Bitmap bitmap) {
        if (s == null || s.length() <= 0 || s.equals("null")) {
            owner.imageView.setImageResource(R.drawable.no_photo);
            owner.imageView.setVisibility(View.VISIBLE);

            owner.progressLayout
                    .setVisibility(View.GONE);
            owner.gifImageView.setVisibility(View.GONE);


            return;

        }

        if (owner.isGif) {
            // For GIFs the decoded bitmap is ignored and the raw file in the loader's disk cache
            // is read, so the animation plays. If no cached file exists, the views stay as
            // onLoadingStarted left them, with progress showing.
            File file = owner.imageLoader.getDiskCache().get(s);

            if (file != null && file.exists()) {
                owner.progressLayout
                        .setVisibility(View.GONE);

                owner.imageView
                        .setVisibility(View.GONE);

                try {
                    GifDrawable g = new GifDrawable(file);
                    owner.gifImageView.setImageDrawable(g);

                } catch (IOException e) {
                    e.printStackTrace();
                    owner.gifImageView.setVisibility(View.GONE);
                    owner.progressLayout
                            .setVisibility(View.GONE);
                    owner.imageView
                            .setVisibility(View.VISIBLE);
                    owner.imageView.setImageResource(R.drawable.ic_default_error);
                    return;

                }

                owner.gifImageView.setVisibility(View.VISIBLE);

            }
        } else {

            owner.progressLayout
                    .setVisibility(View.GONE);
            owner.gifImageView.setVisibility(View.GONE);


            // MATRIX hands placement to the touch view's own matrix, which the touch listener pans
            // and scales.
            owner.imageView
                    .setScaleType(ImageView.ScaleType.MATRIX);


            if (bitmap != null) {
                owner.imageView.setImageBitmap(bitmap);
            } else {
                owner.imageView.setImageResource(R.drawable.no_photo);
            }
            owner.imageView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onLoadingFailed(String s, View v, FailReason failReason) {
        // CENTER draws the placeholder at its natural size; the GIF view's visibility is not
        // changed here.
        owner.imageView.setScaleType(ImageView.ScaleType.CENTER);

        Bitmap bitmap = BitmapFactory.decodeResource(owner.getResources(),
                R.drawable.no_photo);

        owner.imageView.setImageBitmap(bitmap);

        owner.progressLayout.setVisibility(View.GONE);
        owner.imageView.setVisibility(View.VISIBLE);

    }

}
