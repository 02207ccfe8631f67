package com.sysadex.enterprise.ui.global;

import android.support.v4.view.ViewPager;

/**
 * 引导页翻页后，下方圆点跟着选中当前页
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
