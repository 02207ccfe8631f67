/*
 * Fills a grid with images, one cell per resource id in the array, each cell sized to the
 * configured width and height; the position serves as both the item and its id.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysadex.enterprise.R;

public class SmileGridAdapter extends BaseAdapter {
    private int[] mImageIds;

    private Context mContext;

    /**
     * These sizes go straight into AbsListView.LayoutParams, so they are pixels; the default is 44
     * by 44.
     */
    private int itemWidth = 44;
    private int itemHeight = 44;

    public SmileGridAdapter(Context context, int[] imageIds) {
        mContext = context;
        mImageIds = imageIds;
    }

    /**
     * The size is applied only when a cell is first inflated. Call this before the grid builds its
     * views, because recycled cells keep the size they were created with.
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return mImageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                itemWidth, itemHeight);
        if (convertView == null) {
            imageView = (ImageView) LayoutInflater.from(mContext).inflate(
                    R.layout.fag_smile_image_grid_item, null);
            imageView.setLayoutParams(layoutParams);
        } else {
            imageView = (ImageView) convertView;
        }
        // The position indexes the array directly, so the grid's count and the array length always
        // agree.
        imageView.setImageResource(mImageIds[position]);
        return imageView;
    }
}
