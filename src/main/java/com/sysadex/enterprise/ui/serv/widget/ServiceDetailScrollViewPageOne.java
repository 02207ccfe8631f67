/*
 * First page of the service detail pager: a ScrollView that stops the outer container from
 * intercepting touches while its own content scrolls. It releases them once an upward swipe
 * reaches the bottom, or when the content already fits. scrollOffset tracks the scroll position
 * and availableHeight the usable height. Every branch still passes the event to ScrollView, so
 * normal scrolling continues.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.sysadex.enterprise.common.util.ScreenUtils;

public class ServiceDetailScrollViewPageOne extends ScrollView {
	
	private static String TAG = ServiceDetailScrollViewPageOne.class.getSimpleName();

	private int availableHeight;

	private int scrollOffset;

	public ServiceDetailScrollViewPageOne(Context context) {
		this(context, null);
	}

	public ServiceDetailScrollViewPageOne(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The cast applies to the product of density and 100, so at 2.75 density 275 px is taken off,
	 * plus the status bar height.
	 */
	public ServiceDetailScrollViewPageOne(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		// 可用高度=屏幕高度-paddingtop-状态栏高度
		availableHeight = outMetrics.heightPixels - (int) (outMetrics.density * 100)
				- ScreenUtils.getStatusBarHeight(context);
	}

	public float touchDownY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		this.scrollOffset = t;

		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// In the ServiceDetailContainer layout, two levels up is the container itself.
			// Blocking interception on press keeps it from claiming the gesture as a page turn.
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			touchDownY = ev.getY();

			break;

		case MotionEvent.ACTION_MOVE:
			// Negative when the finger moves up, that is, when the user drags toward the end of
			// the content.
			float offset = ev.getY() - touchDownY;

			int pageHeight = this.getChildAt(0).getMeasuredHeight();
			// Content height minus scroll offset is what remains below the top of the viewport.
			// For 3000 px of content with availableHeight 1600, it matches only at offset 1400,
			// because the test is exact equality.
			int scrollHeight = pageHeight - scrollOffset;

			// 上滑到底部时，交给外层容器翻页
			if (offset < 0) {
				if (scrollHeight == availableHeight || availableHeight >= pageHeight) {
					getParent().getParent().requestDisallowInterceptTouchEvent(false);
					return super.onTouchEvent(ev);

				}
			}

			break;

		case MotionEvent.ACTION_UP:
			getParent().getParent().requestDisallowInterceptTouchEvent(true);

			break;

		default:
			break;
		}

		return super.onTouchEvent(ev);
	}
}
