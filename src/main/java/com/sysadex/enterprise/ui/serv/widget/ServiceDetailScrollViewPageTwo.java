/*
 * Second page of the service detail pager: a ScrollView that stops its fourth-level ancestor from
 * intercepting touches, and lets it intercept again for mostly vertical swipes. A downward swipe
 * is released only while this view is scrolled to its top. An upward swipe is released when a
 * ServiceDetailContainer six levels up still reports page one as shown.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ServiceDetailScrollViewPageTwo  extends ScrollView {

	public ServiceDetailScrollViewPageTwo(Context context) {

		super(context);

	}

	public ServiceDetailScrollViewPageTwo(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	public ServiceDetailScrollViewPageTwo(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);

	}

	private int scrollOffset;

	public float touchDownY;

	public float touchDownX;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Stored so a downward swipe can tell whether the content sits at its top.
		this.scrollOffset = t;

		int h = t - oldt;

		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			touchDownY = ev.getY();
			touchDownX = ev.getX();

			break;

		case MotionEvent.ACTION_MOVE:
			float offsetY = ev.getY() - touchDownY;

			float offsetX = ev.getX() - touchDownX;

			// 在顶部下滑时，交给外层容器翻页
			if (offsetY > 0 && Math.abs(offsetY) > Math.abs(offsetX)) {
				if (scrollOffset == 0) {
					getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
					return super.onTouchEvent(ev);

				}
			}

			if (offsetY < 0 && Math.abs(offsetY) > Math.abs(offsetX)) {
				// The instanceof check keeps the cast from failing when this view sits in another
				// hierarchy; in that case nothing is released for upward swipes.
				if (getParent().getParent().getParent().getParent().getParent().getParent() instanceof ServiceDetailContainer) {
					ServiceDetailContainer pageOne = (ServiceDetailContainer) getParent().getParent().getParent()
							.getParent().getParent().getParent();

					if (pageOne != null) {

						if (pageOne.isPageOneShown) {
							getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
				}
			}

			break;

		case MotionEvent.ACTION_UP:
			getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);

			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}
}
