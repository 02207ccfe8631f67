/*
 * Extends XListView to share vertical drags with an outer scrolling container four levels up the
 * view hierarchy. On touch down and up it asks that ancestor not to intercept, so the list keeps
 * the gesture. During a move it estimates the scrolled distance from its first visible child. Only
 * when that distance is 0 and the finger moves mainly downward does it let the ancestor intercept
 * and take the pull.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sysadex.enterprise.ui.widget.xlist.XListView;

public class ValuateListView extends XListView {
	private static String TAG = "ValuateListView";

	public ValuateListView(Context context) {
		super(context);
	}

	public ValuateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ValuateListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写触摸事件
	 **/
	@Override
	public boolean dispatchTouchEvent(MotionEvent evt) {
		return super.dispatchTouchEvent(evt);
	}

	/**
	 * 重写拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	private int scrollY;

	/**
	 * 重写滑动监听
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrollY = t;
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public float downY,downX;
	/**
	 * 重写触屏事件，列表已在顶端且向下拉时允许外层ScrollView拦截事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			/**请求父控件不拦截*/
			getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			downY = ev.getY();
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			/**请求父控件不拦截*/
			getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			/** 根据第一个可见子项估算列表已滚动的距离*/
			View view = getChildAt(0);
			int itemHeaderHeight = 0;
			if (view != null) {
				// Assumes equal row heights. Example: position 2, row height 100, top -30 gives 30
				// + 200 = 230. Only position 0 with top 0 gives 0.
				itemHeaderHeight = -view.getTop();
				int firstVisiblePos = getFirstVisiblePosition();
				itemHeaderHeight = itemHeaderHeight + firstVisiblePos
						* view.getHeight();
			}
			float y = ev.getY();
			float x = ev.getX();
			if(((y-downY)>0)&&(Math.abs(y - downY) > Math.abs(x - downX))){
				if (itemHeaderHeight == 0) {
					/** 列表已在顶端，交给外层滚动*/
					getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;

		}
		
		return super.onTouchEvent(ev);
	}
	
	
}
