/*
 * Compound view for one mall entry drawn from service_mall_line_item. It has the same structure as
 * its half-line counterpart: it inflates the layout into itself, caches the four children, and
 * forwards title, description, price, image and background through setters. The click listener is
 * set on the inner llItem layout, not on this view.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.BitmapMemoryCache;
import com.sysadex.enterprise.common.util.HttpUtils;

public class ServiceMallLineItem extends LinearLayout {

	private LinearLayout itemLayout;
	private TextView titleView;
	private TextView descView;
	private TextView priceView;
	private RequestQueue imageQueue;
	private ImageLoader imageLoader;
	private ViewHolder itemViews = null;

	public ServiceMallLineItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true is what lets the findViewById calls in initViews find
		// the children inside this view.
		LayoutInflater.from(context).inflate(R.layout.service_mall_line_item, this, true);
		initViews();
	}

	public ServiceMallLineItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.service_mall_line_item, this, true);
		initViews();
	}

	private void initViews() {

		// These ids and view types must exist in service_mall_line_item, or the casts fail and the
		// setters later dereference null.
		itemLayout = (LinearLayout) this.findViewById(R.id.llItem);
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		descView = (TextView) this.findViewById(R.id.tvDesc);
		priceView = (TextView) this.findViewById(R.id.tvPrice);

		itemViews = new ViewHolder();
		itemViews.imageView = (NetworkImageView) this.findViewById(R.id.ivImage);
	}

	public void setDesc(String desc) {
		descView.setText(desc);
	}

	public void setImage(String url) {
		imageQueue = HttpUtils.requestQueue;
		// A new ImageLoader and BitmapMemoryCache are created on every call, each backed by the
		// shared HttpUtils.requestQueue.
		imageLoader = new ImageLoader(imageQueue, new BitmapMemoryCache());

		// The placeholder and the error image are both set before the URL, so the launcher icon
		// covers both the loading and the failed states.
		itemViews.imageView.setDefaultImageResId(R.drawable.ic_launcher);
		itemViews.imageView.setErrorImageResId(R.drawable.ic_launcher);
		itemViews.imageView.setImageUrl(url, imageLoader);
	}

	public void setImageBackground(int resId) {
		itemViews.imageView.setBackgroundResource(resId);
	}

	public void setItemOnClickListener(View.OnClickListener listener) {
		itemLayout.setOnClickListener(listener);
	}

	public void setPrice(String price) {
		priceView.setText(price);

	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Wraps just the NetworkImageView; the title, description and price views stay in their own
	 * fields.
	 */
	class ViewHolder {
		NetworkImageView imageView;
	}

}
