/*
 * Makes an ImageView usable as the pullable child of a pull-to-refresh layout. Both checks always
 * return true, so a pull in either direction is allowed at any time.
 */
package com.sysadex.enterprise.ui.widget.PullToRefreshAndLoad.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 继承自ImageView实现Pullable接口
 */
public class PullableImageView extends ImageView implements Pullable {

	public PullableImageView(Context context)
	{
		super(context);
	}

	public PullableImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	public PullableImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}



	@Override
	public boolean canPullDown() {
		return true;
	}

	@Override
	public boolean canPullUp() {
		return true;
	}

}
