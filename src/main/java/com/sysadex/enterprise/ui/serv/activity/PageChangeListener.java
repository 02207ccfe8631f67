package com.sysadex.enterprise.ui.serv.activity;

import android.support.v4.view.ViewPager;

/**
 * 服务详情选项卡切换：各选项卡内容高度不同，切换后让内容区按新选项卡重新布局
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ServiceDetailActivity activity;

	PageChangeListener(ServiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.viewPager.requestLayout();
	}
}
