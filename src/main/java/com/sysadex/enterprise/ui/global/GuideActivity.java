/*
 * Shows a three-page introduction in a ViewPager, with a row of dot indicators taken from the
 * layout. The pages are ImageViews built in code. The dots are the first children of the dots
 * layout, each tagged with its index, and the current one is shown by disabling it. Separate
 * listener classes, each given this activity, handle page changes, dot taps and a tap on the last
 * page. setCurrentPage and setCurDot are the range-checked ways to move. onCreate builds the pages
 * inside setupTitleBar, before setupListeners, which needs the page list already filled.
 */
package com.sysadex.enterprise.ui.global;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal"})
public class GuideActivity extends BaseActivity{

	static final String TAG=GuideActivity.class.getSimpleName();

  private ViewPager viewPager;
  private LinearLayout dotsLayout;
	int[] guideImages;
  List<View> pageViews=new ArrayList<View>();

  private void initPages(){
		// Page order follows this array, so the second and third images come before the first.
		guideImages=new int[]{R.drawable.bg_guide_02,R.drawable.bg_guide_03,R.drawable.bg_guide_01};
		for(int image:guideImages){
			ImageView view = new ImageView(getBaseContext());
			view.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			view.setBackgroundColor(Color.WHITE);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageResource(image);
			pageViews.add(view);
		}
    viewPager.setAdapter(new GuidePagerAdapter(this));
  }

  private ImageView[] dots;

  private int currentIndex;

  /** 初始化点 */
	private void initDots() {
		// One dot per page: the dots layout needs at least as many ImageView children as there are
		// pages, or getChildAt returns null and setEnabled throws.
		dots = new ImageView[pageViews.size()];
		GuideDotClickListener clickListener = new GuideDotClickListener(this);
		// 循环取得小点图片
		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = (ImageView) dotsLayout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(clickListener);
			dots[i].setTag(Integer.valueOf(i));
		}

		currentIndex = 0;
		// A disabled dot marks the current page, so all dots start enabled and dot 0 is then
		// disabled.
		dots[currentIndex].setEnabled(false);
	}

	/**
	 * 设置当前引导页
	 */
	final  void setCurrentPage(int pos) {
		// Positions outside 0 to size-1 are ignored: with three pages, -1 or 3 leaves the pager
		// where it is.
		if (pos< 0 || pos> pageViews.size() - 1)
			return;
		viewPager.setCurrentItem(pos);
	}

	/**
	 * 设置当前引导小点的选中
	 */
	final  void setCurDot(int positon) {
		// Also returns when the position is already current, so the same dot is not disabled and
		// then re-enabled.
		if (positon < 0 || positon > pageViews.size() - 1 || currentIndex == positon) {
			return;
		}
		// Disables the new dot and enables the old one: with currentIndex 0 and position 2, dot 2
		// turns off, dot 0 turns on, and currentIndex becomes 2.
		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = positon;
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();

		initPages();
		initDots();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void setupListeners() {
		super.setupListeners();
		// Only the last page gets the enter listener, so a tap on any earlier page does nothing.
		pageViews.get(pageViews.size()-1).setOnClickListener(new GuideEnterClickListener(this));
		//给viewpager设置改变监听
 		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViews();
		setupTitleBar();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		// Drops the pager reference and clears the page list, releasing the views built in
		// initPages.
		viewPager = null;
		pageViews.clear();
		super.onDestroy();
	}

	@Override
	protected void findViews() {
		super.findViews();
		viewPager  = (ViewPager) findViewById(R.id.vp_guide_pics);
		dotsLayout=(LinearLayout)findViewById(R.id.ll_guide_dots);
	}

}
