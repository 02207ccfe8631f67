/*
 * Forwards a tap on the banner pager to the banner's OnBannerClickListener with the current image
 * index, and does nothing when no listener is set.
 */
package com.sysadex.enterprise.ui.widget.banner;

import com.sysadex.enterprise.ui.widget.slidingmenu.InnerViewPager;

/**
 * 只处理点击事件
 *
 */

class PagerClickListener implements InnerViewPager.OnPagerClickListener {
    final BannerView banner;

    PagerClickListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick() {
        // 首先是对应的adapter`s index
        int index = banner.getDotIndex(banner.currentIndex);
        // getDotIndex返回的才是真实图片position
        if (banner.clickListener != null) {
            // For example, page 499 with 3 images reports index 1.
            banner.clickListener.onClick(index);
        }
    }
}
