package com.sysadex.enterprise.ui.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets its own ImageView showing the image it maps to, so neighbouring pages that
        // map to the same image (a banner of one or two images) both show it.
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
        ImageView image = (ImageView) pages.get(position);
        ImageView iv = new ImageView(container.getContext());
        iv.setBackgroundDrawable(image.getBackground().getConstantState().newDrawable());
        iv.setScaleType(image.getScaleType());
        iv.setImageDrawable(image.getDrawable().getConstantState().newDrawable());
        container.addView(iv);

        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
