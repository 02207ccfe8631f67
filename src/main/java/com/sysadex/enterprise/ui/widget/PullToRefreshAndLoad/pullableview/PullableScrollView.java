/*
 * ScrollView that reports whether a pull is possible from its scroll offset. Pulling down is
 * allowed only at the very top, and pulling up only once it is scrolled to the bottom of its first
 * child.
 */
package com.sysadex.enterprise.ui.widget.PullToRefreshAndLoad.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 继承自ScrollView实现Pullable接口
 */
public class PullableScrollView extends ScrollView implements Pullable
{

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public PullableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PullableScrollView(Context context)
	{
		super(context);

	}

	@Override
	public boolean canPullDown()
	{
		if(getScrollY() == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * Bottom means scrollY has reached the child's height minus this view's measured height. For
	 * example, a 1500px child in a 600px view allows pulling up from scrollY 900. It needs a first
	 * child, since getChildAt(0) is dereferenced.
	 */
	@Override
	public boolean canPullUp()
	{
		// 滑到底部了
		if(getScrollY() >=( getChildAt(0).getHeight() - getMeasuredHeight())) {
			return true;
		}else{
			return false;
		}
	}

}
