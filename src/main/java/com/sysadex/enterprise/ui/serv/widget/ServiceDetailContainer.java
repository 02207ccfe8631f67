/*
 * Two-page vertical pager built on a ScrollView whose single LinearLayout child holds a
 * ServiceDetailScrollViewPageOne followed by a ServiceDetailScrollViewPageTwo. Measuring caches
 * the two pages and sizes page two to the screen height minus pageOffset. On each finger lift the
 * scroll position snaps to page one at 0 or to page two at pageOneHeight, and isPageOneShown
 * records which page is showing. The inner pages read that public flag and switch parent
 * interception on and off, so the paging decision is split between them and onTouchEvent here.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sysadex.enterprise.common.util.ScreenUtils;

public class ServiceDetailContainer extends ScrollView {
	
	private static String TAG = ServiceDetailContainer.class.getSimpleName();

	private int screenHeight;

	private int pageOneHeight;

	private int pageTwoHeight;

	private int pageOffset;

	private boolean initialized = false;

	private ServiceDetailScrollViewPageOne pageOne;

	private ServiceDetailScrollViewPageTwo pageTwo;

	private Context mContext;

	public boolean isPageOneShown = true;

	public ServiceDetailContainer(Context context) {
		this(context, null);
	}

	public ServiceDetailContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public ServiceDetailContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// padding-top
		pageOffset = (int) (outMetrics.density * 100) + ScreenUtils.getStatusBarHeight(mContext);
	}

	public void showPageOne() {
		if (!isPageOneShown) {
			this.smoothScrollTo(0, 0);
			isPageOneShown = true;
		}
	}

	public void showPageTwo() {
		if (isPageOneShown) {
			// pageOneHeight is refreshed only on ACTION_UP in onTouchEvent, so this scrolls to the
			// height stored by the last finger lift.
			this.smoothScrollTo(0, pageOneHeight);
			isPageOneShown = false;
		}
	}

	public void togglePage() {
		if (isPageOneShown) {
			showPageTwo();
		} else {
			showPageOne();
		}
	}

	/**
	 * 这里需要注意的是，ServiceDetailContainer只负责翻页，pageOne和pageTwo不作逻辑处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 事件拦截器
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!initialized) {
			// This runs once, on the first measure. The casts require exactly this child structure
			// and throw ClassCastException for any other layout.
			LinearLayout Layout = (LinearLayout) this.getChildAt(0);
			pageOne = (ServiceDetailScrollViewPageOne) Layout.getChildAt(0);
			pageTwo = (ServiceDetailScrollViewPageTwo) Layout.getChildAt(1);
			initialized = true;
		}

		// 一页的高度等于屏幕高度-padding-top
		int mNewScreenHeight = ScreenUtils.getScreenHeight(mContext);
		// Page two is resized before super.onMeasure so the new height takes part in this pass;
		// for example, a 1920 px screen with a 372 px offset makes page two 1548 px.
		if (screenHeight != mNewScreenHeight) {
			screenHeight = mNewScreenHeight;
			pageTwoHeight = screenHeight - pageOffset;
			pageTwo.getLayoutParams().height = pageTwoHeight;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 这里需要注意的是，ServiceDetailContainer只负责翻页，pageOne和pageTwo不作逻辑处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// ACTION_UP reports the event as handled without calling the superclass, so ScrollView's
		// own release handling, such as a fling, is skipped and only the smooth snap runs.
		boolean handled = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Read at lift time so it reflects page one's current measured content height.
			pageOneHeight = pageOne.getMeasuredHeight();
			int offset = getScrollY();
			// With an 1800 px screen the threshold is 200 px. On page one, a scroll of 150 returns
			// to 0 and a scroll of 250 moves on. On page two with pageOneHeight 2000, lifting at
			// 1750 means 250 px pulled back, so it returns to page one.
			int threshold = screenHeight / 9;

			if (isPageOneShown) {// 在第一页的情况下，滑动超过1/9，则滑到第二页
				if (offset <= threshold) {
					this.smoothScrollTo(0, 0);
				} else {
					this.smoothScrollTo(0, pageOneHeight);
					setFocusable(false);
					isPageOneShown = false;
				}
			} else {// 在第二页的情况下，回滑达到1/9，则滑回到第一页
				int scrolledBack = pageOneHeight - offset;
				if (scrolledBack >= threshold) {
					this.smoothScrollTo(0, 0);
					isPageOneShown = true;
				} else {
					this.smoothScrollTo(0, pageOneHeight);
				}
			}

			break;

		default:
			handled = super.onTouchEvent(ev);
			break;
		}
		return handled;
	}
}
