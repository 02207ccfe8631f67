/*
 * A compound entry made of an icon, a label and a details container, inflated from a layout into
 * this LinearLayout. The setters forward straight to those child views, which lets the type panels
 * restyle an entry without reaching into its layout.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;

public class TimelineTypeButton extends LinearLayout {
	private ImageView iconView;
	private TextView textView;
	private LinearLayout itemDetailsLayout;
	private Context mContext;

	public TimelineTypeButton(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_timeline_type_item, this);
		// Only an instance built in code wraps its content; an inflated one keeps its XML params.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		initViews();
	}

	public TimelineTypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_timeline_type_item, this);
		initViews();
	}

	/**
	 * These lookups depend on the layout having been inflated into this view first, as both
	 * constructors do.
	 */
	private void initViews() {
		itemDetailsLayout = (LinearLayout) findViewById(R.id.timeline_types_ll_details);
		iconView = (ImageView) findViewById(R.id.dialog_timeline_type_icon);
		textView = (TextView) findViewById(R.id.dialog_timeline_type_text);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public LinearLayout getItemDetailsLayout() {
		return itemDetailsLayout;
	}

	/**
	 * 设置图标
	 */
	public void setIconResource(int resId) {
		iconView.setImageResource(resId);
	}

	/**
	 * 设置TV
	 */
	public void setText(int resId) {
		textView.setText(resId);
	}

	/**
	 * 设置TV颜色
	 */
	public void setTextColor(int color) {
		// Takes a resolved colour value rather than a resource id, unlike setText and
		// setIconResource.
		textView.setTextColor(color);
	}
}
