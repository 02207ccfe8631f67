/*
 * Feeds the guide ViewPager from the activity's shared state. The page count comes from the
 * guideImages array, and each page is the prebuilt view at the same index in pageViews, so
 * pageViews must hold at least as many views as guideImages has entries. Pages are only added to
 * and removed from the container, never built here.
 */
package com.sysadex.enterprise.ui.global;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sysadex.enterprise.common.logging.Logger;

/**
 * 引导页 PagerAdapter
 */
class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.info(GuideActivity.TAG, "destroyItem" + position);
        // Looks the view up by position in pageViews, so that list must not change while pages are
        // shown.
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.info(GuideActivity.TAG, "instantiateItem" + position);
        container.addView(activity.pageViews.get(position));

        return activity.pageViews.get(position);
    }
}
