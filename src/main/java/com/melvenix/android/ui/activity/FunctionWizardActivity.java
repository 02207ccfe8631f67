/*
 * Shows a full-screen introduction pager. One page is inflated for each entry in images, each page
 * gets its image and two tip lines by position, and a dot indicator follows the swipe. onCreate
 * sets the window flag before setContentView and reads the intent. It then builds the pager and,
 * last, the indicator. WizardPageChangeListener reaches the indicator through the outer field.
 * images, tips1 and tips2 are read by the same page index, so they have to stay in step. The login
 * button's taps go to FunctionWizardClickListener.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.ui.view.NaviIndicatorView;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class FunctionWizardActivity.
 */
public class FunctionWizardActivity extends KDBaseActivity {

    private final int[] images = {};
    /**
     * tips1 and tips2 are indexed by page position in instantiateItem. Each needs at least
     * images.length entries, or building that page throws ArrayIndexOutOfBoundsException.
     */
    private String[] tips1 = {"", "", "",
            ""};
    private String[] tips2 = {"新视界，新协作，新开始", "免费高效，随时协作", "",
            "企业团队协作从”此“开启"};

    /**
     * Extra read in parseIntent. Its value, false when absent, is stored in hideOperatorBtn.
     */
    public static final String HIDE_OPERATOR_BTN_KEY = "Hide_Operator_Btn";
    public static final String EMPTY_KEY = "";

    /**
     * The inflater.
     */
    LayoutInflater inflater;

    /**
     * The view Pager.
     */
    ViewPager viewPager;

    private Button loginButton;

    /**
     * The view List.
     */
    List<View> pageViews;

    /**
     * The item view.
     */
    View itemView;

    /**
     * The position.
     */
    int position = 0;

    /**
     * Assigned only in initIndicator, which runs after the page-change listener has been set on
     * the pager.
     */
    NaviIndicatorView indicatorView;

    private boolean hideTitleFlag = false;

    boolean autoScroll = true;
    boolean hideOperatorBtn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView, so the layout is shown full screen from
        // the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.function_wizard);
        parseIntent(getIntent());

        initViewPager();
        bindListeners();
        initPager();
        initIndicator();
    }

    private void initIndicator() {
        indicatorView = (NaviIndicatorView) this
                .findViewById(R.id.animation_indicator_view);
        // One circle per image keeps the dot count equal to the number of pages initPager builds.
        indicatorView.setCirclesCounts(images.length);
        indicatorView.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.indicator_radius));
        indicatorView.setCircleStoken(getResources().getDimensionPixelSize(R.dimen.indicator_margin));
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
    }

    /**
     * initPager about other view.
     */
    private void initPager() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        int length = images.length;
        // The list is created only if absent, and initPager runs once from onCreate, so each image
        // yields one page view.
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }
        for (int i = 0; i < length; i++) {
            // Pages are inflated without a parent. The adapter attaches them to the ViewPager
            // later, in instantiateItem.
            itemView = inflater.inflate(R.layout.wizard_image_item, null);
            pageViews.add(itemView);
        }

        loginButton = (Button) this.findViewById(R.id.login);
        loginButton.setOnClickListener(new FunctionWizardClickListener(this));
        WizardPagerAdapter pagerAdapter = new WizardPagerAdapter(pageViews);

        viewPager.setAdapter(pagerAdapter);
        // The listener forwards scrolling to the indicator, which initIndicator creates after this
        // method returns.
        viewPager.setOnPageChangeListener(new WizardPageChangeListener());
    }

    private void bindListeners() {
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            // Both flags stay false when the intent is null or the extras are missing.
            hideTitleFlag = intent.getBooleanExtra(EMPTY_KEY, false);
            hideOperatorBtn = intent.getBooleanExtra(HIDE_OPERATOR_BTN_KEY, false);
        }
    }

    /**
     * The Class WizardPageChangeListener.
     */
    class WizardPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The null check covers scroll events that arrive before initIndicator has assigned
            // the view. positionOffset is the fraction moved toward the next page, so halfway from
            // page 0 to page 1 passes (0, 0.5).
            if (indicatorView != null) {
                indicatorView.updateScrollPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    /**
     * The Class WizardPagerAdapter.
     */
    class WizardPagerAdapter extends PagerAdapter {

        /**
         * Holds the list reference handed in, not a copy. setData swaps the list without calling
         * notifyDataSetChanged.
         */
        public List<View> pageViews;

        public void setData(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        /**
         * Instantiates a new wizard pager adapter.
         *
         * @param views the views
         */
        public WizardPagerAdapter(List<View> views) {
            pageViews = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            // With only one page, the page view is never removed from the container and its image
            // is never cleared.
            if (getCount() > 1) {
                ImageView imageView = (ImageView) pageViews.get(position)
                        .findViewById(com.melvenix.lib.R.id.image);

                // Resource id 0 clears the image from a page leaving the pager before its view is
                // detached.
                imageView.setImageResource(0);
                ((ViewPager) container).removeView(pageViews.get(position));
            }
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ImageView imageView = (ImageView) pageViews.get(position)
                    .findViewById(com.melvenix.lib.R.id.image);

            // The page's image comes from images at the same index and is shown with a fade
            // through ImageLoaderUtils.
            ImageLoaderUtils.displayResourceImageFade(images[position], imageView, 0, false);

            View tipsView1 = pageViews.get(position).findViewById(R.id.iv_guide_tips1);
            // The first tips view is shown only on the first page.
            if (position == 0) {
                tipsView1.setVisibility(View.VISIBLE);
            } else {
                tipsView1.setVisibility(View.GONE);
            }

            TextView tipsText1 = (TextView) pageViews.get(position).findViewById(R.id.tv_guide_tips1);
            TextView tipsText2 = (TextView) pageViews.get(position).findViewById(R.id.tv_guide_tips2);

            tipsText1.setText(tips1[position]);
            tipsText2.setText(tips2[position]);

            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so restoreState gets nothing back and the pages are rebuilt from
            // pageViews.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and
            // re-creates all of them.
            return POSITION_NONE;
        }
    }
}
