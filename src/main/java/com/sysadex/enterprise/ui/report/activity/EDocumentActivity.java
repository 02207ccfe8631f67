/*
 * Drives the e-document screen: a title bar with a company switcher, a looping ViewPager of month
 * pages with three month labels above it, and year arrows. onCreate runs findViews, setupTitleBar,
 * setListeners and initData in that order, and the later steps use the views found by the first.
 * initData moves the pager to its starting page and then starts the company-list request; the
 * callbacks fill companyMap and call onCompaniesLoaded, which picks a company on the first load.
 * The popup, page and touch listeners read and write this activity's fields, such as companyMap,
 * the month labels and the two touch points.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.report.widget.CenterScaleTransformer;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class EDocumentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * maxMonth + 1 is the number of page views the adapter recycles, so 11 gives 12 views.
	 */
	private int maxMonth = 11;
	/**
	 * 若干年
	 */
	private static int yearCount = 1000;
	/**
	 * 三个月viewPager控件
	 */
	ViewPager viewPager;
	
	private TextView companyNameView;
	/**
	 * 上一年
	 */
	private ImageView preYearButton;
	/**
	 * 当前年
	 */
	private TextView curYearView;
	/**
	 * 下一年
	 */
	private ImageView nextYearButton;
	/**
	 * 年份长标签栏
	 */
	private RelativeLayout pagerLayout;
	/**
	 * Shared with PagerTapListener: downPoint holds the ACTION_DOWN position and currentPoint the
	 * latest event, and the two are compared on ACTION_UP to detect a tap.
	 */
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();

	/**
	 * 三个月标签
	 */
	private TextView firstMonthView;
	/**
	 * Package-visible so PagerTapListener can pass its text as the yearMonth extra.
	 */
	TextView secondMonthView;
	private TextView thirdMonthView;
	
	/**
	 * Anchor for the company popup and host of the switch button.
	 */
	private TitleBar titleBar;//标题
	private Animation fadeAnimation;
	
	/**
	 * -1 until a company is selected; selectCompany compares against it to skip selecting the same
	 * id again.
	 */
	private int selectedCompanyId = -1;
	
	/**
	 * Guards the one-time automatic selection in onCompaniesLoaded.
	 */
	private boolean firstLoad = true;
	
	/**
	 * Filled by CompanyListCallback in response order; insertion order sets the popup row order
	 * and decides which company is picked first.
	 */
	LinkedHashMap<Integer, CompanyInfo> companyMap = new LinkedHashMap<Integer, CompanyInfo>();

	private int pendingCompanyId = -1;
	
    /**
     * Moves startView 700 px up over 2 s. The set's listener continues the chain; the inner
     * translate's listener only logs.
     */
    private void playEntryAnimation(View startView, View endView) {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new TranslateAnimation(0, 0, 0, -700);
        animation.setRepeatCount(0);
        animation.setDuration(2000);
        set.addAnimation(animation);
        set.setAnimationListener(new FirstAnimationListener(this, startView, endView));
        animation.setAnimationListener(new LoggingAnimationListener(this));
        startView.startAnimation(set);
    }
	
	/**
	 * Empties the map before the request, so a reload drops companies that are no longer returned.
	 */
	private void loadCompanies() {
		companyMap.clear();
		CompanyApi.getCompanyList(
				new CompanyListCallback(this),
				new CompanyListErrorCallback(this));
	}
	
	final void showCompanyPopup(){
		// With no companies there is nothing to pick, so no popup is shown.
		if(companyMap==null || companyMap.size()==0)
			return;
		View contentView = null;
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(R.layout.pop_window_list, null);

		int w = ScreenUtils.getScreenWidth(this);
		int h = ScreenUtils.getScreenHeight(this);
		// Anchored to the title bar and sized to the full screen width and the screen height left
		// below the title bar.
		final PopupWindow popupWindow = new PopupWindow(titleBar,w, h - titleBar.getHeight());
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.pop_menu_bg));//透明的背景
		popupWindow.setContentView(contentView);
		popupWindow.setAnimationStyle(R.style.titlebar_popupwindow_anim);// 动画效果

		//遮罩层
		LinearLayout mask_menu_layout = (LinearLayout) contentView.findViewById(R.id.pop_menu_mask);
		// Tapping the mask area dismisses the popup.
		mask_menu_layout.setOnClickListener(new PopupMaskClickListener(this, popupWindow));//解决隐藏弹出框的功能
		
		ListView popListView = (ListView) contentView.findViewById(R.id.popwindow_list);
		
		List<CompanyInfo> mMoreListData = new ArrayList<CompanyInfo>();
		int companyId;
		// Copies the map values in insertion order; the item listener receives this same list, so
		// a click position maps to the company shown in that row.
		for(Integer i : companyMap.keySet()){
			companyId = i.intValue();
			mMoreListData.add(companyMap.get(companyId));
		}
		popListView.setAdapter(new CompanyListAdapter(this, mMoreListData));
		popListView.setOnItemClickListener(new CompanyPopupItemClickListener(this, popupWindow, mMoreListData));//设置弹出框的点击监听
		// Focusable together with outside-touchable lets a touch outside the popup, or the back
		// key, dismiss it.
		popupWindow.setFocusable(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(popListView.getLayoutParams());
		// Bottom margin equals half the screen width, for example 540 px on a 1080 px wide screen.
		params.setMargins(0, 0, 0, ScreenUtils.getScreenWidth(this)/2);
		popListView.setLayoutParams(params);
		popupWindow.setOutsideTouchable(true);  // 设置可以让popWindow的隐藏或者显示
		popupWindow.showAsDropDown(titleBar, 0, 0);//在标题栏的正下方显示下拉框
		return;
	}
	
	final void onCompaniesLoaded(){
		if(companyMap==null || companyMap.size() < 1){
		}
		
		// The switch button appears only with two or more companies, since one company leaves
		// nothing to switch to.
		if(companyMap.size()>=2){
			titleBar.setPopUpBtnStatus(View.VISIBLE);
		}
		else{
			titleBar.setPopUpBtnStatus(View.INVISIBLE);
		}
		
		if(firstLoad){
			Iterator<Integer> keySet = companyMap.keySet().iterator();
			// An empty map leaves firstLoad true, so only a load that returns companies uses up
			// the automatic selection.
			if(keySet.hasNext()){
				int id = keySet.next();
				selectCompany(id);
				firstLoad = false;
			}
		}		
	}
	
	final void selectCompany(int id){
		// Selecting the current id again does nothing, so a popup tap on the highlighted company
		// leaves the screen as it is.
		if(selectedCompanyId == id)
			return;
		// The name is cleared first; for an id missing from the map it stays empty and
		// selectedCompanyId is unchanged.
		companyNameView.setText("");
		CompanyInfo companyInfo = companyMap.get(id);
		if(companyInfo != null){					
			companyNameView.setText(companyInfo.getName());
			selectedCompanyId = id;
			//先写死演示企业的样式
			companyNameView.setText("演示企业");
		}
	}
	
	private String monthLabel(int monthOffset) {
		// Maps an offset of 0, 1 or 2 to a fixed month label, and any other value falls back to
		// the label for offset 0.
		if(monthOffset==0){
			return "09";
		}else if(monthOffset==1){
			return "10";
		}else if(monthOffset==2){
			return "11";
		}
		return "09";
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();		
		
		// Keeps three pages alive on each side, so at most seven pages are attached at once; the
		// twelve recycled views must outnumber that, or two live positions would need the same
		// view.
		viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new CenterScaleTransformer());
		
		YearPagerAdapter numberAdapter = new YearPagerAdapter(this);
		viewPager.setAdapter(numberAdapter);
		// Builds the twelve page views that instantiateItem and destroyItem index by position
		// modulo 12.
		numberAdapter.populateViews();
		// Shows "1/1000" here; initData later overwrites this label.
		secondMonthView.setText(1 + "/" + yearCount); // 默认显示月份
		// Each month label's background must be a GradientDrawable, or these casts throw
		// ClassCastException; the side labels get alpha 203 of 255, about 80% opaque, while the
		// middle label's alpha is left unchanged.
		GradientDrawable drawable = (GradientDrawable) firstMonthView.getBackground();
		drawable.setColor(getResources().getColor(R.color.common_primary_color));
		drawable.setAlpha(203);//不透明度0~255
		
		drawable = (GradientDrawable) secondMonthView.getBackground();
		drawable.setColor(getResources().getColor(R.color.common_primary_color));
		
		drawable = (GradientDrawable) thirdMonthView.getBackground();
		drawable.setColor(getResources().getColor(R.color.common_primary_color));
		drawable.setAlpha(203);//不透明度0~255
		
	}

	@Override
	protected void initData() {
		super.initData();
		//显示默认页
		viewPager.setCurrentItem(549, true);
		
		// For page 549, 549 % 3 = 0, so these labels match what MonthPageChangeListener shows for
		// that page.
		firstMonthView.setText("09");		
		secondMonthView.setText("10");
		thirdMonthView.setText("11");
		
		viewPager.invalidate();
		
		// Started last, after every view and listener exists, because its callbacks use titleBar
		// and companyNameView.
		loadCompanies();
	}

    @Override
	protected void setListeners() {
		super.setListeners();
		preYearButton.setOnClickListener(this);
		nextYearButton.setOnClickListener(this);
		// setOnPageChangeListener holds a single listener, so setting another one would replace
		// this one.
		viewPager.setOnPageChangeListener(new MonthPageChangeListener());
		pagerLayout.setOnTouchListener(new PagerTouchListener(this));
		// This listener returns false, so swipes still reach the pager after tap detection.
		viewPager.setOnTouchListener(new PagerTapListener(this));
	}

	@Override
	public void onClick(View view) {
		String yearStr = curYearView.getText().toString();
		NumberUtils.checkYear(yearStr, 2015);
		// Both arrow buttons show the same toast; the year shown is never changed here.
		switch (view.getId()) {
		case R.id.ivPreYear:
			ToastUtils.showShortToastAppContext("没有更多数据了");
			break;
		case R.id.ivNextYear:
			ToastUtils.showShortToastAppContext("没有更多数据了");
			break;
		default:
			break;
		}
	}
    
    /**
     * Adapter for the month pager: it reports yearCount pages but cycles through maxMonth + 1
     * inflated views, giving page p the view at p % 12, so page 549 uses view 9.
     */
    class YearPagerAdapter extends PagerAdapter {

		private Context context;
		private ArrayList<View> pageViews = new ArrayList<View>();

		public YearPagerAdapter(Context context) {
			super();
			this.context = context;
		}

		private View createPageView() {
			return LayoutInflater.from(context).inflate(R.layout.edocument_item, null);
		}
		
	    public void populateViews() {
	    	pageViews.clear();
			for (int i = 0; i < maxMonth+1; i++) {
				View pageView = createPageView();
				pageViews.add(pageView);
			}
		}

		@Override
		public int getCount() {
			return yearCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position % (maxMonth+1)));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adding a view that already has a parent throws IllegalStateException, so when all
			// twelve views are attached, this position's view is removed first.
			if (((ViewPager) container).getChildCount() == (maxMonth+1)) {
				((ViewPager) container).removeView(pageViews.get(position % (maxMonth+1)));
			}
			((ViewPager) container).addView(pageViews.get(position % (maxMonth+1)), 0);
			// The returned key is the view itself, which isViewFromObject matches by identity.
			return pageViews.get(position % (maxMonth+1));
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

	}
	
    public class MonthPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Offsets wrap modulo 3, so position 550 gives offsets 1, 2, 0, which show "10", "11"
			// and "09".
			firstMonthView.setText(monthLabel(position % 3));
			
			secondMonthView.setText(monthLabel((position+1) % 3));		
			
			thirdMonthView.setText(monthLabel((position+2) % 3));

		}
		@Override
		public void onPageScrolled(int position, float positionOffset,	int positionOffsetPixels) {
			Log.e("EDocDebug", "last position: " + position );
			// Redraws the label strip on every scroll step.
			if (pagerLayout != null) {
				pagerLayout.invalidate();
			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}
    
	@Override
	protected void findViews() {
		super.findViews();
		
		//顶部标题栏
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTopNameStatus(View.VISIBLE);
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new TitleBackClickListener(this));
		titleBar.setTopTitle("电子凭证册");
		
		titleBar.setPopUpBtnText("切换公司");
		// Starts visible; onCompaniesLoaded hides it if fewer than two companies arrive.
		titleBar.setPopUpBtnStatus(View.VISIBLE);
		titleBar.setTopPopClickListener(new TitlePopupClickListener(this));
		
		// setupTitleBar, setListeners and the touch listeners use these views, so findViews must
		// run before them.
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerLayout = (RelativeLayout) findViewById(R.id.pager_layout);
		preYearButton = (ImageView) findViewById(R.id.ivPreYear);
		curYearView = (TextView) findViewById(R.id.tvCurYear);
		nextYearButton = (ImageView) findViewById(R.id.ivNextYear);
		
		companyNameView = (TextView) findViewById(R.id.tvCompanyName);
		
		firstMonthView = (TextView) findViewById(R.id.tvFirstMonth);
		secondMonthView = (TextView) findViewById(R.id.tvSecondMonth);
		thirdMonthView = (TextView) findViewById(R.id.tvThirdMonth);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before findViews, or every findViewById returns null.
		setContentView(R.layout.activity_edocument);
		
		findViews();
		setupTitleBar();
		setListeners();
		initData();
		
	}	
	
	/**
	 * Lists the companies in the popup and colours the row matching selectedCompanyId with the tab
	 * colour; each row is inflated fresh.
	 */
	private class CompanyListAdapter extends BaseAdapter{
		List<CompanyInfo> companyList;
		CompanyListAdapter(Context context, List<CompanyInfo> companyList){
			this.companyList = companyList;
		}
		
		@Override
		public int getCount() {
			// A null list yields zero rows instead of a NullPointerException.
			if(companyList == null){
				return 0;
			}
			return companyList.size();
		}

		@Override
		public Object getItem(int position) {
			return companyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View popView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_window_list_item_report, null);
			TextView iconTextView = (TextView) popView.findViewById(R.id.iconText);
			iconTextView.setText(companyList.get(position).getName());
			if(companyList.get(position).getCompanyID()==selectedCompanyId){
				iconTextView.setTextColor(EDocumentActivity.this.getResources().getColor(R.color.tabs_color));
			}
			return popView;
		}

	}
}
