package com.sysadex.enterprise.ui.report.activity;

import android.support.v4.view.ViewPager;

/**
 * 翻页后刷新底栏：页码、附件按钮和上下期按钮
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final EDocBrowserActivity activity;

    PageChangeListener(EDocBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
