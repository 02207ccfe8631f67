/*
 * Shows images in a ViewPager of 1000 pages that map onto the images by modulo, with one indicator
 * dot per image. setImages builds the pages, dots and listeners and starts near the middle of the
 * page range. onPageSelected then keeps currentIndex and the focused dot in step, and dotPositions
 * records which page each dot last pointed at. Dot taps scroll to that page, and pager taps report
 * the image index. A Timer advances one page per interval while the view is attached.
 */
package com.sysadex.enterprise.ui.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.widget.slidingmenu.InnerViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Banner图，一个无限循环的ViewPager，可设置多张图片和点击事件，实现自动轮播等
 *
 */

public class BannerView extends RelativeLayout {

    InnerViewPager viewPager;
    ImageView[] dots;

    /**
     * Total adapter pages. Starting near the middle leaves room to swipe both ways before reaching
     * either end.
     */
    int pageCount = 1000;
    int currentIndex;// 当前焦点落在哪张图上，与viewPager的curItem一致

    /**
     * 第n个焦点落在第几张图上
     */
    int dotPositions[];

    OnBannerClickListener clickListener;

    Timer autoPlayTimer;
    long autoPlayInterval;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The dots array must already be sized to images.size(), which setImages does. currentIndex
     * must also be set, because the initially focused dot is currentIndex modulo the dot count.
     */
    private void initDots(ViewPager vp, LinearLayout dotLayouts, List<ImageView> images) {
        DotClickListener dotListener = new DotClickListener(this, vp, images);
        int dotSize = images.size();
        for (int i = 0; i < dotSize; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            dots[i].setImageResource(R.drawable.selector_dot_indicator);
            dots[i].setPadding(12, 12, 12, 12);
            dots[i].setEnabled(true);
            dots[i].setClickable(true);
            dots[i].setOnClickListener(dotListener);
            // The tag is the dot's own index, which DotClickListener reads back to find its page.
            dots[i].setTag(i);
            dotLayouts.addView(dots[i]);
        }
        // A disabled dot marks the focused one, the same convention setCurDot uses.
        int index=currentIndex % dots.length;
            dots[index].setEnabled(false);
    }

    /**
     * Negative pages are ignored and leave the pager where it is.
     */
    void scrollToPage(ViewPager vp, List<ImageView> pages, int page) {
        if (page < 0)
            return;
        vp.setCurrentItem(page);
    }

    /**
     * @param index dot index
     * @return the corresponding adapter`s view page index.
     */
    private int toPageIndex(int index) {
        // Maps a dot index to the page showing that dot within the current block of dots.length
        // pages. For example, with currentIndex 500 and 3 dots, dot 2 gives 500 - 2 + 2 = 500 and
        // dot 0 gives 498.
        return currentIndex - currentIndex % dots.length + index % dots.length;
    }

    /*
     * 依据viewpager的position来给父元素按顺序给控件分配，获得从第几个控件开始算。目的是为了依据这个序号来获得到一张图片。
     * 否则，无法根据viewpager的position来获得到图片。
     * */
    final int getDotIndex(int index) {
        // The image index comes from currentIndex. For example, page 499 with 3 images gives image
        // 1.
        return currentIndex % dots.length;
    }

    final void setCurDot(int index) {
        // Negative page indices are ignored.
        if (index < 0 || index % dots.length > dots.length - 1)
            return;
        dotPositions[index % dots.length] = index;// which dot position will focus on which view page.
        // The old focused dot is re-enabled before the new one is disabled, so when both map to
        // the same dot it still ends up focused.
        dots[currentIndex % dots.length].setEnabled(true);// un focus
        dots[index % dots.length].setEnabled(false);// focus
        // currentIndex is updated last because the two lines above need its old value.
        currentIndex = index;

    }

    /**
     * @param time 间隔轮播时间
     */
    public void startAutoPlay(long time) {
        // Timer ticks run on a background thread, so page changes are posted to the main looper.
        // The first tick comes after one interval, and each call replaces the previous Timer.
        final Handler handler = new Handler(getContext().getMainLooper());
        TimerTask task = new AutoPlayTask(this, handler);
        if (autoPlayTimer != null)
            autoPlayTimer.cancel();
        // Kept so that onAttachedToWindow can restart playback with the same interval after a
        // detach.
        autoPlayInterval = time;
        autoPlayTimer = new Timer();
        autoPlayTimer.schedule(task, time, time);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if startAutoPlay was called earlier (interval above zero) and a detach has
        // since cleared the timer.
        if (autoPlayInterval > 0 && autoPlayTimer == null)
            startAutoPlay(autoPlayInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling and nulling the timer stops ticks from posting page changes to a detached
        // view. It also lets a later attach start a fresh timer.
        if (autoPlayTimer != null) {
            autoPlayTimer.cancel();
            autoPlayTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public void setImages(int[] resIds) {
        // Inflates mview_banner into this view, so the pager and the dot row become children of
        // the banner.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.mview_banner, this, true);
        viewPager = (InnerViewPager) layout.findViewById(R.id.vp_banner_pics);
        LinearLayout dotLayouts = (LinearLayout) layout.findViewById(R.id.ll_banner_dots);

        final List<ImageView> images = new ArrayList<>();
        for (int resId : resIds) {
            ImageView image = new ImageView(getContext());
            // Each source image fills its page, stretched with FIT_XY on a white background.
            // BannerPagerAdapter copies these drawables and the scale type into its own page
            // views.
            image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            image.setBackgroundColor(0xffffffff);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(resId);
            images.add(image);
        }
        // One dot and one recorded page per image.
        this.dots = new ImageView[images.size()];
        this.dotPositions = new int[images.size()];
        // Starts at the largest multiple of the image count not above 500, so page and image 0
        // line up. For example, 3 images give 500 - 2 = 498. An empty resIds makes the modulo
        // divide by zero and throw ArithmeticException.
        currentIndex = pageCount / 2;
        currentIndex -= currentIndex % images.size();
        viewPager.setAdapter(new BannerPagerAdapter(this, images));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page moves focus to its dot and becomes currentIndex.
                setCurDot(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setOnClickListener(new PagerClickListener(this));
        // Runs after currentIndex is set, because the initially focused dot is derived from it.
        initDots(viewPager, dotLayouts, images);
        viewPager.setCurrentItem(currentIndex);

    }

    /**
     * This overloads View.setOnClickListener rather than replacing it. The stored listener is read
     * by PagerClickListener when the pager is tapped.
     */
    public void setOnClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnBannerClickListener {
        /**
         * index is the image position, which is currentIndex modulo the image count.
         */
        void onClick(int index);
    }

}
