package com.sysadex.enterprise.ui.order;

import android.support.v4.view.ViewPager;

/**
 * 切换到某个订单状态页时重新加载该页第一页，使在其他页里取消、支付后的订单状态及时显示
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MyOrderActivity activity;

	PageChangeListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		OrderListFragment fragment = (OrderListFragment) activity.mFragments.get(position);
		// 页面视图还没建好时由 onResume 加载
		if (fragment.isAdded() && fragment.getView() != null) {
			fragment.refresh();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
