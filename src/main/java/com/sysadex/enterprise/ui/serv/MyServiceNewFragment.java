/*
 * Displays one service's progress for a chosen period. A bar with the period text between previous
 * and next arrows sits above a container whose child fragment is replaced each time the period
 * changes. newInstance stores five strings in arguments and onCreate copies them to fields.
 * onCreateView then runs findViews, setupTitleBar, initData and setListeners in that order, so the
 * views exist before the text is set and the first child is shown. For service type "5" the period
 * steps by months through DateUtils, and tapping the text opens a year/month picker popup. For
 * other types the arrows step the text as a whole year number.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.DateUtils;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

/**
 * 我的服务信息显示框架
 * 
 */
public class MyServiceNewFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Argument keys shared by newInstance and onCreate; both must use the same keys.
	 */
	private static final String ARG_COMPANY_ID = "COMPANY_ID";
	private static final String ARG_SERVICE_TYPE = "SERVICE_TYPE";
	private static final String ARG_PERIOD = "PERIOD";
	private static final String ARG_COMPANY_NAME = "COMPANY_NAME";
	private static final String ARG_PERIOD_ID = "PERIOD_ID";

	private String companyId;
	private String serviceType; // 服务id
	/**
	 * The current period text passed to the child. After onCreate it is the period argument, and
	 * after each change it equals the text in monthText.
	 */
	private String time; // 服务周期：年份/月份
	private String companyName;
	private String periodId;

	private RelativeLayout yearMonthLayout;
	// 上月
	ImageView prevMonthButton;
	// 当前月
	TextView monthText;
	// 下月
	ImageView nextMonthButton;

	private DynamicLayout progressLayout;
	/**
	 * Opens the year/month picker for type "5". It hides both arrows and switches the text's arrow
	 * to the pressed image. It then shows a popup as wide as the screen and as tall as the screen
	 * minus the bar, anchored just below the bar.
	 */
	private void add() {
	
		prevMonthButton.setVisibility(View.GONE);
		nextMonthButton.setVisibility(View.GONE);
		Drawable drawable = getResources().getDrawable(
				R.drawable.service_year_month_dropdown_arrow_pressed);
		// setCompoundDrawables draws nothing unless bounds are set. These bounds keep the image at
		// its minimum size and shift it 5 px right, so a 20×12 image gets bounds 5,0,25,12.
		drawable.setBounds(5, 0, drawable.getMinimumWidth() + 5,
				drawable.getMinimumHeight());
		monthText.setCompoundDrawables(null, null, drawable, null);
		View view = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.zwy_service_year_month_selector, null);
		final PopupWindow popupWindow = new PopupWindow(yearMonthLayout,
				ScreenUtils.getScreenWidth(getActivity()),
				ScreenUtils.getScreenHeight(getActivity())
						- yearMonthLayout.getHeight());

		// 设置背景
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.pop_menu_bg));

		popupWindow.setContentView(view);

		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.titlebar_popupwindow_anim);

		LinearLayout backupLayout = (LinearLayout) view
				.findViewById(R.id.pop_menu_mask);
		// The mask listener and the dismiss listener are both given this fragment, and the mask
		// listener also gets the popup window itself.
		backupLayout.setOnClickListener(new MyServiceNewDismissClickListener(
				this, popupWindow));

		popupWindow.setOnDismissListener(new MyServiceNewPopupDismissListener(
				this));

		// 下拉框控件绑定及数据填充
		ImageView preYearButton = (ImageView) view
				.findViewById(R.id.tvPreYear);

		TextView yearText = (TextView) view.findViewById(R.id.tvCurYear);

		ImageView nextYearButton = (ImageView) view
				.findViewById(R.id.tvNextYear);

		TextView janText = (TextView) view.findViewById(R.id.tvJan);
		TextView febText = (TextView) view.findViewById(R.id.tvFeb);
		TextView marText = (TextView) view.findViewById(R.id.tvMar);
		TextView aprText = (TextView) view.findViewById(R.id.tvApr);
		TextView mayText = (TextView) view.findViewById(R.id.tvMay);
		TextView junText = (TextView) view.findViewById(R.id.tvJun);
		TextView julText = (TextView) view.findViewById(R.id.tvJul);
		TextView augText = (TextView) view.findViewById(R.id.tvAug);
		TextView sepText = (TextView) view.findViewById(R.id.tvSep);
		TextView octText = (TextView) view.findViewById(R.id.tvOct);
		TextView novText = (TextView) view.findViewById(R.id.tvNov);
		TextView decText = (TextView) view.findViewById(R.id.tvDec);
		// The picker starts at the year formed by the first four characters of the current text,
		// so "2016-05" gives "2016". Text shorter than four characters falls back to "2014".
		String year = monthText.getText().toString().length() >= 4 ? monthText
				.getText().toString().substring(0, 4) : "2014";
		yearText.setText(year);

		// The year arrows are given only the year label, not the popup.
		preYearButton.setOnClickListener(new YearDecrementClickListener(this,
				yearText));
		
		nextYearButton.setOnClickListener(new YearIncrementClickListener(this,
				yearText));
		
		// 添加监听
		View.OnClickListener l = new PopupItemSelectListener(this, yearText, popupWindow);
		// All twelve month cells share the one listener built with the year label and the popup.
		janText.setOnClickListener(l);
		febText.setOnClickListener(l);
		marText.setOnClickListener(l);
		aprText.setOnClickListener(l);
		mayText.setOnClickListener(l);
		junText.setOnClickListener(l);
		julText.setOnClickListener(l);
		augText.setOnClickListener(l);
		sepText.setOnClickListener(l);
		octText.setOnClickListener(l);
		novText.setOnClickListener(l);
		decText.setOnClickListener(l);

		// 让popupWindow获取焦点
		popupWindow.setFocusable(true);

		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(yearMonthLayout, 0, 0);
	}

	
	/**
	 * Builds a fresh child from the current fields and replaces whatever is in R.id.container with
	 * a fade. Type "5" gets ServiceProgressNewFragment, which also takes periodId. Every other
	 * type, including a null type, gets ServiceProgressOtherNewFragment without it.
	 */
	private void switchFragment() {
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		if ("5".equals(serviceType)) {
			ServiceProgressNewFragment serviceProgressNewFragment = ServiceProgressNewFragment
					.newInstance(companyId, serviceType, time, companyName,
							periodId);
			fragmentTransaction.setCustomAnimations(R.anim.service_alpha_in,
					R.anim.service_alpha_out);
			fragmentTransaction.replace(R.id.container,
					serviceProgressNewFragment);
		} else {
			ServiceProgressOtherNewFragment serviceProgressOtherNewFragment = ServiceProgressOtherNewFragment
					.newInstance(companyId, serviceType, time, companyName);
			fragmentTransaction.setCustomAnimations(R.anim.service_alpha_in,
					R.anim.service_alpha_out);
			fragmentTransaction.replace(R.id.container,
					serviceProgressOtherNewFragment);
		}

		// commitAllowingStateLoss keeps a period change made after the state was saved from
		// throwing, at the cost that the change may be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public static MyServiceNewFragment newInstance(String companyId,
			String serviceType, String time, String companyName, String periodId) {
		MyServiceNewFragment fragment = new MyServiceNewFragment();
		Bundle args = new Bundle();
		args.putString(ARG_COMPANY_ID, companyId);
		args.putString(ARG_SERVICE_TYPE, serviceType);
		args.putString(ARG_PERIOD, time);
		args.putString(ARG_COMPANY_NAME, companyName);
		args.putString(ARG_PERIOD_ID, periodId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Shared final step for month changes. The date is passed through DateUtils.addMonths with a
	 * zero offset before it is shown and stored, and then the child is rebuilt for it.
	 */
	final void selectMonth(String oldDate) {
		String date = DateUtils.addMonths(oldDate, 0);
		monthText.setText(date);
		time = date;
		switchFragment();

	}

	public MyServiceNewFragment() {

	}

	@Override
	protected void findViews(View view) {

		super.findViews(view);
		yearMonthLayout = (RelativeLayout) view.findViewById(R.id.rlYearMonth);
		// 上月
		prevMonthButton = (ImageView) view.findViewById(R.id.tvPreMonth);
		// 当前月
		monthText = (TextView) view.findViewById(R.id.tvCurMonth);
		// 下月
		nextMonthButton = (ImageView) view.findViewById(R.id.tvNextMonth);

	}

	/**
	 * Must run after onCreate and findViews, since it writes time into monthText and shows the
	 * first child for it.
	 */
	@Override
	public void setupTitleBar() {

		super.setupTitleBar();

		monthText.setText(time);// 设定当前日期为年度服务默认选中期间

		switchFragment();

	}

	/**
	 * Only type "5" makes the period text clickable and gives it the dropdown arrow, so add() is
	 * reachable only for that type.
	 */
	@Override
	protected void setListeners() {

		super.setListeners();
		prevMonthButton.setOnClickListener(this);
		if ("5".equals(serviceType)) {
			monthText.setOnClickListener(this);
			Drawable drawable = getResources().getDrawable(
					R.drawable.service_year_month_dropdown_arrow);
			drawable.setBounds(5, 0, drawable.getMinimumWidth() + 5,
					drawable.getMinimumHeight());
			monthText.setCompoundDrawables(null, null, drawable, null);
		}
		nextMonthButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Type "5" steps one month back through DateUtils and selectMonth. Other types parse the
		// text as a year, falling back to 2014 when it is not a number, and show the year before,
		// so "2016" becomes "2015".
		case R.id.tvPreMonth:
			if ("5".equals(serviceType)) {
				selectMonth(DateUtils.addMonths(monthText.getText().toString(),
						-1));
				break;
			}

			int yearPre = NumberUtils.parseInt(monthText.getText().toString(), 2014);
			monthText.setText((yearPre - 1) + "");
			time = monthText.getText().toString();
			switchFragment();

			break;
		case R.id.tvCurMonth:
			add();
			break;
		// Mirrors the previous arrow: one month forward for type "5", otherwise the parsed year
		// plus one, so "2016" becomes "2017".
		case R.id.tvNextMonth:
			if ("5".equals(serviceType)) {
				selectMonth(DateUtils.addMonths(monthText.getText().toString(),
						1));
				break;
			}

			int yearNext = NumberUtils.parseInt(monthText.getText().toString(), 2014);
			monthText.setText((yearNext + 1) + "");
			time = monthText.getText().toString();
			switchFragment();

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Without arguments all five fields stay null. A null serviceType then takes the non-"5"
		// path everywhere.
		if (getArguments() != null) {
			companyId = getArguments().getString(ARG_COMPANY_ID);
			serviceType = getArguments().getString(ARG_SERVICE_TYPE);
			time = getArguments().getString(ARG_PERIOD);
			companyName = getArguments().getString(ARG_COMPANY_NAME);
			periodId = getArguments().getString(ARG_PERIOD_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_my_service_new,
				container, false);
		findViews(view);
		setupTitleBar();
		initData();
		setListeners();
		return view;
	}

}
