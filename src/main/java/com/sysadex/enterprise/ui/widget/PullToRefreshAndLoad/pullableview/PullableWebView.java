/*
 * WebView that allows pulling down only at scroll offset 0. It allows pulling up only once it is
 * scrolled to the end of the scaled page content.
 */
package com.sysadex.enterprise.ui.widget.PullToRefreshAndLoad.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 继承自WebView实现Pullable接口
 */
public class PullableWebView extends WebView implements Pullable {

	public PullableWebView(Context context)
	{
		super(context);
	}

	public PullableWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	public PullableWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}



	@Override
	public boolean canPullDown() {
		if(getScrollY() == 0) return true;
				else return false;

	}

	/**
	 * getContentHeight is multiplied by getScale to compare with scrollY in view pixels. For
	 * example, a content height of 1000 at scale 1.5 in an 800px view allows pulling up from
	 * scrollY 700.
	 */
	@Override
	public boolean canPullUp() {
		// 滑到底部了
		if (getScrollY() >= (this.getContentHeight() * this.getScale() - this.getMeasuredHeight()))
			return true;
		else
			return false;
	}

}
