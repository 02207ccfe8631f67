/*
 * Handles a tap on an indicator dot. It reads the dot's index from the view tag and scrolls the
 * pager to the page that banner.dotPositions holds for that dot.
 */
package com.sysadex.enterprise.ui.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

// index of dot equals to dotPositions[index]
class DotClickListener implements View.OnClickListener {
    final List pages;
    final ViewPager pager;
    final BannerView banner;

    DotClickListener(BannerView banner, ViewPager pager, List pages) {
        this.banner = banner;
        this.pager = pager;
        this.pages = pages;
    }

    @Override
    public void onClick(View v) {
        int dotIndex = (Integer) v.getTag();
        banner.scrollToPage(pager, pages, banner.dotPositions[dotIndex]);
    }

}
