/*
 * Scroll view that calls its listener once each time scrolling reaches the bottom.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	/**
	 * True once the bottom has been reported; reset when the view scrolls away, so staying at the
	 * bottom does not repeat the call.
	 */
	private boolean status;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScrollBottomListener {
		void onScrollBottom(View view);
	}

	public OnScrollBottomListener listener;

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			int scroll_height = getScrollY();
			int height_of_view = getHeight();
			// Bottom counts as reached when visible height plus scroll offset covers the scroll
			// range, e.g. height 800 plus offset 1200 against range 2000.
			if (height_of_view + scroll_height >= computeVerticalScrollRange()) {
				if (!status) {
					listener.onScrollBottom(this);
					status = true;
				}
			} else {
				status = false;
			}
		}
	}

	public void setMyScrollListener(OnScrollBottomListener listener) {
		this.listener = listener;
	}
}
