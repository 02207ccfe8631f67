/*
 * Support ViewPager that lets PinchableImageView pages decide whether a drag scrolls inside them,
 * and that catches exceptions thrown while intercepting touches.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dornemex.eas.eclite.ui.image.PinchableImageView;

public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPager(Context context) {
		super(context);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof PinchableImageView) {
			PinchableImageView imgView = (PinchableImageView) v;

			// The image is treated as scrollable exactly when isAtEdge(-dx) is true, and then the
			// pager leaves the drag to it instead of changing page.
			return imgView.isAtEdge(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
