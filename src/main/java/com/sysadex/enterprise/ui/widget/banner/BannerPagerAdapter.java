package com.sysadex.enterprise.ui.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

class BannerPagerAdapter extends PagerAdapter {
    final BannerView banner;
    final List pages;

    BannerPagerAdapter(BannerView banner, List pages) {
        this.banner = banner;
        this.pages = pages;
    }

    /**
     * This is the virtual page count, not the number of images.
     */
    @Override
    public int getCount() {
        return banner.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 复用控件，被滑出的图片重新加载到这里来
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each image has a single ImageView shared by every page that maps to it, so it is moved
        // into place here rather than created.
        int index = position;
        // 记录该点对应的页面位置
        banner.dotPositions[index % banner.dots.length] = position;
        // 将position转换为真实的图片位置
        position = position % pages.size();
        // Java's % keeps the sign of the dividend, so a negative remainder is shifted back into
        // 0..size−1.
        if (position < 0) {
            position += pages.size();
        }
        ImageView iv = (ImageView) pages.get(position);
        // 如果该view已经有父元素，则需要先detach，否则无法addView
        ViewParent parent = iv.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(iv);
        container.addView(iv);

        return iv;
    }

    /**
     * Nothing is removed here; instantiateItem detaches the shared view from its previous parent
     * when it is needed again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
