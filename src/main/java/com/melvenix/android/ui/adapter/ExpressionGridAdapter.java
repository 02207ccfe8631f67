/*
 * Shows a grid of expression images with a caption under each one, taking the URL and the caption
 * at the same index of two parallel arrays. The cell count comes from the URL array, so the
 * caption array must be at least as long. setItemSize sets each cell's size, which defaults to 44
 * by 44.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ExpressionGridAdapter extends BaseAdapter {

	private Context mContext;
	private String[] urls;
	private String[] texts;
	private String[] tags;
	private int itemWidth = 44;
	private int itemHeight = 44;

	public ExpressionGridAdapter(Context mContext, String[] url, String[] texts) {
		this.mContext = mContext;
		this.urls = url;
		this.texts = texts;
	}

	public ExpressionGridAdapter(Context mContext, String[] url, String[] texts, String[] tags) {
		this.mContext = mContext;
		this.urls = url;
		this.texts = texts;
		this.tags = tags;
	}

	public void setItemSize(int width, int height) {
		this.itemWidth = width;
		this.itemHeight = height;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Built fresh on each call, so a size from setItemSize applies to every cell bound
		// afterwards.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_gif_expression, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.status_gif_expression_gridview_linearlayout);
			holder.imageView = (ImageView) convertView.findViewById(R.id.status_gif_expression_gridview_imageview);
			// Set only when a cell is first inflated, so it uses the width at that moment; with
			// the default 44, each side gets 44 / 5 = 8 pixels.
			holder.imageView.setPadding(itemWidth / 5, 0, itemWidth / 5, 0);
			holder.imageView.setBackgroundResource(R.drawable.bg_gifexpression_item_image);
			holder.textView = (TextView) convertView.findViewById(R.id.status_gif_expression_gridview_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.container.setLayoutParams(params);
		// Images are kept in the memory cache and decoded as RGB_565, which uses two bytes per
		// pixel and has no alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderUtils.displayImageWithOptions(urls[position], holder.imageView, options);
		holder.textView.setText(texts[position]);
		return convertView;
	}

	/**
	 * Holds the cell's views so a recycled cell skips the findViewById lookups.
	 */
	private static class ViewHolder {

		public LinearLayout container;
		public ImageView imageView;
		public TextView textView;
	}
}
