/*
 * Drives a grid of at most nine cells: picked media thumbnails followed by one add-icon cell.
 * getView reuses plain ImageViews and loads images with ThumbLoadCallback, which tells an
 * ImageLoadListener a picture is ready, and videos with BackgroundLoadCallback, which sets the
 * thumbnail as a background under a play icon. The add cell becomes invisible after a video and is
 * hidden entirely when the grid is marked full. The setters only change state, so callers refresh
 * the grid themselves with notifyDataSetChanged.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.MediaFile.MediaType;
import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Caps the number of cells, the add cell included.
     */
    private final int maxCount = 9;

    /**
     * Package-visible so ThumbLoadCallback can notify it; it may be null.
     */
    ImageLoadListener loadListener;
    private ArrayList<MediaFile> mediaList = new ArrayList<MediaFile>();
    /**
     * Package-visible for BackgroundLoadCallback, which needs its resources.
     */
    Context mContext;
    /**
     * Returned by getItem for the add cell, so getItem never returns null.
     */
    private MediaFile emptyMedia = new MediaFile();
    /**
     * A quarter of the screen width in pixels, used as the target width in createThumbnail.
     */
    private int itemSize = 0;
    private int cornerRadius = 0;

    private int iconId;

    private boolean useRemoteThumb;

    private boolean hideAddIcon;

    public ImageGridAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        itemSize = this.mContext.getResources().getDisplayMetrics().widthPixels / 4;
        iconId = R.drawable.message_tip_add;
    }

    public ArrayList<MediaFile> getMediaList() {
        return mediaList;
    }

    public MediaType getFirstMediaType() {
        return mediaList.size() > 0 ? mediaList.get(0).getType() : MediaType.UNKNOW;
    }

    public void setLoadListener(ImageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setHideAddIcon(boolean hide) {
        this.hideAddIcon = hide;
    }

    /**
     * A full grid takes no more pictures, so the add icon is hidden.
     */
    public void setFull(boolean full) {
        setHideAddIcon(full);
    }

    public void setUseRemoteThumb(boolean use) {
        this.useRemoteThumb = use;
    }

    public void setMediaList(ArrayList<MediaFile> mediaList) {
        this.mediaList = mediaList;
    }

    public void setAddIconId(int id) {
        this.iconId = id;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public int getCount() {
        // One extra cell for the add icon, capped at nine: 3 media give 4 cells, 8 give 9, and
        // with 9 or more every cell is media and items past the ninth are not shown.
        return Math.min(maxCount, mediaList.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        // Any position past the media list maps to the shared empty MediaFile.
        return mediaList.size() > position ? mediaList.get(position) : emptyMedia;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            image = new ImageView(mContext);
            image.setClickable(true);
            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            image = (ImageView) convertView;
        }

        image.setVisibility(View.VISIBLE);

        // A recycled view is cleared of its old bitmap and background first, so another cell's
        // picture does not linger while the new load runs.
        image.setImageBitmap(null);
        image.setBackgroundResource(0);
        image.setTag(position);

        if (position < mediaList.size()) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            MediaFile m = mediaList.get(position);
            if (m.getType() == MediaType.IMAGE) {
                String uri = useRemoteThumb ? mediaList.get(position).getThumbUrl() : "file://" + mediaList.get(position).getThumbUrl();
                ImageLoaderUtils.displayImageWithOptionsListener(
                        uri,
                        image,
                        new DisplayImageOptions.Builder().showStubImage(R.drawable.image_default_pic)
                                .showImageForEmptyUri(R.drawable.dm_img_forpic_normal).showImageOnFail(R.drawable.dm_img_forpic_normal)
                                .cacheInMemory(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(cornerRadius))
                                .bitmapConfig(Bitmap.Config.RGB_565).build(), new ThumbLoadCallback(this));
            } else if (m.getType() == MediaType.VIDEO) {
                // CENTER_INSIDE shows the play icon that BackgroundLoadCallback sets without
                // cropping it.
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoaderUtils.displayImageWithOptionsListener("file://" + mediaList.get(position).getThumbUrl(), image, ImageLoaderUtils.getResourceOptions(R.drawable.image_default_pic), new BackgroundLoadCallback(this));
            }
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(iconId);

            // After a video the add cell is made INVISIBLE and keeps its space in the grid,
            // whereas hideAddIcon uses GONE.
            if (getFirstMediaType() == MediaType.VIDEO) {
                image.setVisibility(View.INVISIBLE);
            }

            if (hideAddIcon)
                image.setVisibility(View.GONE);
        }
        return image;
    }

    /**
     * Scales bm to itemSize wide while keeping its aspect ratio: with itemSize 270 and a 1000x500
     * bitmap the target is 270x135, and the source rectangle stays the whole bitmap, centered,
     * with rounding trimming at most a pixel or so. The result is drawn with filtering into a new
     * ARGB_8888 bitmap; the method returns null if allocation throws OutOfMemoryError, and bm must
     * have a nonzero width.
     */
    public Bitmap createThumbnail(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Bitmap bitmap = null;
        int newWidth = this.itemSize;
        int newHeight = newWidth * height / width;
        Rect rect = new Rect(0, 0, newWidth, newWidth * height / width);
        Rect srcRect = new Rect(0, 0, width, height);
        width = srcRect.right - srcRect.left;
        height = srcRect.bottom - srcRect.top;
        // Cross-multiplying compares the two aspect ratios and trims the source's longer side to
        // the target ratio; the lines below then center that window in the bitmap.
        if (width * newHeight > height * newWidth)
            width = height * newWidth / newHeight;
        else
            height = width * newHeight / newWidth;
        srcRect.top = (bm.getHeight() - height) / 2;
        srcRect.left = (bm.getWidth() - width) / 2;
        srcRect.right = srcRect.left + width;
        srcRect.bottom = srcRect.top + height;
        try {
            bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bm, srcRect, rect, paint);
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

    /**
     * Called by ThumbLoadCallback each time an image thumbnail finishes loading.
     */
    public interface ImageLoadListener {
        void onImageReady();
    }

}
