/*
 * Shows the user's services as three nested choices (service, then company, then period) above a
 * container that holds a detail child fragment for the current choice. Loading starts in initData,
 * which shows the progress view, resets all three indexes to 0 and asks BillApi for order info
 * through separate callback and error listener objects. onDataLoaded and showSelectedFragment then
 * read serviceGroups at the three indexes to build the child. Each toolbar button opens
 * showPickerPopup for one level, and the popup list marks that level's current index. Results from
 * started activities are passed down to the child fragments.
 */
package com.sysadex.enterprise.ui.serv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.model.entity.account.CompanyAccount;
import com.sysadex.enterprise.model.entity.account.ServiceAccount;
import com.sysadex.enterprise.model.company.OptionGroups;
import com.sysadex.enterprise.model.company.OptionItem;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的服务界面
 * 
 */
@SuppressLint("ValidFragment")
public class MyServiceMainFragment extends BaseFragment implements
		ServiceHomeFragment.OnDataLoadedListener, DynamicLayout.OnRetryListener {

	/**
	 * Popup modes, one per selection level. The value picks which list showPickerPopup fills and
	 * which index PopupListAdapter highlights, and it is also handed to the item click listener.
	 */
	public static final int MODE_SERVICE = 1;
	public static final int MODE_COMPANY = 2;
	public static final int MODE_PERIOD = 3;

	Button serviceButton;
	Button companyButton;
	Button periodButton;
	private Spinner firstSpinner;
	private Spinner secondSpinner;
	private LinearLayout contentLayout;
	private RelativeLayout headerLayout;
	private Fragment childFragment;

	private HashMap<String, BaseFragment> fragmentCache = new HashMap<String, BaseFragment>();

	private OptionGroups selectedService;
	private View toolbar;

	// 是否正在生成弹出菜单
	private boolean flag = false;
	private boolean popupEnabled = true;
	private OptionItem serviceOption;
	private OptionItem companyOption;
	private OptionItem periodOption;

	PopupWindow popupWindow;
	/**
	 * These three indexes form a path. selectedServiceIndex points into serviceGroups,
	 * selectedCompanyIndex into that service's getCompanys(), and selectedPeriodIndex into that
	 * company's getPeriod() and, in parallel, its getPeriodId(). Each must be in range for the
	 * list it indexes whenever showSelectedFragment runs.
	 */
	public int selectedServiceIndex = 0;
	public int selectedCompanyIndex = 0;
	public int selectedPeriodIndex = 0;
	List<ServiceAccount> serviceGroups;
	private DynamicLayout backupLayout;// 加载提示界面

	DynamicLayout progressLayout;// 加载提示界面

	/**
	 * Values given to these constructors are kept only in fields, not in arguments. A copy rebuilt
	 * by the system through the empty constructor therefore starts with companyId and periodId at
	 * -1 and period null. The lint warning about such constructors is suppressed on the class.
	 */
	public MyServiceMainFragment(int companyId, int periodId) {
		this.companyId = companyId;
		this.periodId = periodId;
	}

	public MyServiceMainFragment(int companyId, String period) {
		this.companyId = companyId;
		this.period = period;
	}

	public MyServiceMainFragment() {
	}

	int companyId = -1;// 公司id
	private int periodId = -1;
	String period = null;

	@Override
	protected void findViews(View view) {
		super.findViews(view);
		contentLayout = (LinearLayout) view.findViewById(R.id.content);
		serviceButton = (Button) view.findViewById(R.id.service);
		companyButton = (Button) view.findViewById(R.id.company);
		periodButton = (Button) view.findViewById(R.id.time);
		toolbar = view.findViewById(R.id.toolbar);
		serviceButton.setOnClickListener(new ServiceMainClickListener(this));
		companyButton
				.setOnClickListener(new MyServiceMainTabClickListener(this));
		periodButton.setOnClickListener(new MyServiceMainTabListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		progressLayout.showProgress(true);
		// Indexes go back to 0 on every load, including reloads from refresh and onResume. Once
		// data arrives, the first service, its first company and that company's first period are
		// shown.
		selectedServiceIndex = 0;
		selectedCompanyIndex = 0;
		selectedPeriodIndex = 0;
		BillApi.getOrderInfo(new ServiceMainLoadCallback(this),
				new MyServiceMainErrorListener(this));
	}

	/**
	 * Rebuilds the child for the current three indexes and replaces whatever sits in
	 * container_service. Returns without change when nothing has loaded or the list is empty.
	 */
	public void showSelectedFragment() {
		if (serviceGroups == null || serviceGroups.size() <= 0) {
			return;
		}
		// 服务类型 5 使用记账服务页面
		if (5 == serviceGroups.get(selectedServiceIndex)
				.getServiceType()) {
			// This path passes five strings: company id, service type, the period text, the
			// company name, and the period id at the same index as the period. For example,
			// indexes 0, 1, 2 pick serviceGroups[0].getCompanys()[1], its getPeriod()[2] and its
			// getPeriodId()[2].
			MyServiceFragment childFragment = MyServiceFragment.newInstance(""
					+ serviceGroups.get(selectedServiceIndex).getCompanys()
							.get(selectedCompanyIndex).getCompId(), ""
					+ serviceGroups.get(selectedServiceIndex)
							.getServiceType(),
					serviceGroups.get(selectedServiceIndex).getCompanys()
							.get(selectedCompanyIndex).getPeriod()
							.get(selectedPeriodIndex), serviceGroups
							.get(selectedServiceIndex).getCompanys()
							.get(selectedCompanyIndex).getCompanyName(), ""
							+ String.valueOf(serviceGroups.get(selectedServiceIndex)
									.getCompanys().get(selectedCompanyIndex)
									.getPeriodId().get(selectedPeriodIndex)));
			// commitAllowingStateLoss lets the swap go through even after the host has saved its
			// state, for example when data arrives while the screen is in the background. Such a
			// swap can be lost if that state is later restored.
			getChildFragmentManager()
					.beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.replace(R.id.container_service, childFragment)
					.commitAllowingStateLoss();
		} else {
			// Every other service type gets the progress fragment with only company id, service
			// type and period text. No company name or period id is passed.
			ServiceOtherProgressFragment childFragment = ServiceOtherProgressFragment
					.newInstance(""
							+ serviceGroups.get(selectedServiceIndex)
									.getCompanys().get(selectedCompanyIndex)
									.getCompId(), ""
							+ serviceGroups.get(selectedServiceIndex)
									.getServiceType(), serviceGroups
							.get(selectedServiceIndex).getCompanys()
							.get(selectedCompanyIndex).getPeriod()
							.get(selectedPeriodIndex));
			getChildFragmentManager()
					.beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.replace(R.id.container_service, childFragment)
					.commitAllowingStateLoss();
		}

	}

	/**
	 * Called through ServiceHomeFragment.OnDataLoadedListener. It only rebuilds the child for the
	 * current indexes.
	 */
	@Override
	public void onDataLoaded() {

		showSelectedFragment();
	}

	/**
	 * Opens a list below the toolbar for the level given by mdoe. Does nothing while popupEnabled
	 * is false or before any data has loaded. Company and period modes read the lists under the
	 * selected service and company, so those indexes must be valid.
	 */
	public void showPickerPopup(final int mdoe) {
		if (false == popupEnabled || serviceGroups == null) {
			return;
		}
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		flag = true;
		if (!flag) {
			return;
		}

		View view = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_window_list, null);

		// The window is as wide as the display and as tall as the display minus the toolbar, so it
		// covers everything under the toolbar. For a 1080×1920 display with a 144 px toolbar, that
		// is 1080×1776.
		popupWindow = new PopupWindow(toolbar,
				windowManager.getDefaultDisplay().getWidth(), windowManager
						.getDefaultDisplay().getHeight() - toolbar.getHeight());

		// 设置背景
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.pop_menu_bg));

		popupWindow.setContentView(view);

		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.titlebar_popupwindow_anim);

		// Taps on the mask around the list go to the dismiss listener, which is given this
		// fragment.
		LinearLayout backupLayout = (LinearLayout) view
				.findViewById(R.id.pop_menu_mask);
		backupLayout.setOnClickListener(new MyServiceMainDismissClickListener(
				this));

		ListView listView = (ListView) view.findViewById(R.id.popwindow_list);
		List<OptionItem> items = new ArrayList<OptionItem>();
		// Service entries carry the service type as their value and company entries carry the
		// company id. Period entries have only a name, so a period is identified by its position.
		if (mdoe == MODE_SERVICE) {
			for (ServiceAccount serviceGroup : serviceGroups) {
				OptionItem item = new OptionItem();
				item.setName(serviceGroup.getServiceName());
				item.setValue(serviceGroup.getServiceType() + "");
				items.add(item);
			}
		} else if (mdoe == MODE_COMPANY) {
			for (CompanyAccount company : serviceGroups.get(selectedServiceIndex)
					.getCompanys()) {
				OptionItem item = new OptionItem();
				item.setName(company.getCompanyName());
				item.setValue(company.getCompId() + "");
				items.add(item);
			}
		} else if (mdoe == MODE_PERIOD) {
			for (String period : serviceGroups.get(selectedServiceIndex)
					.getCompanys().get(selectedCompanyIndex).getPeriod()) {
				OptionItem item = new OptionItem();
				item.setName(period);
				items.add(item);
			}
		}

		// The adapter and the click listener get the same mode, so highlighting and click handling
		// refer to the same level.
		listView.setAdapter(new PopupListAdapter(getActivity(), items, mdoe));
		listView.setOnItemClickListener(new MyServicePopupItemClickListener(
				this, mdoe));

		// 让popupWindow获取焦点
		popupWindow.setFocusable(true);

		// 设置listview显示区域
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				listView.getLayoutParams());
		// The list gets a bottom margin of half the display width, for example 540 px on a 1080 px
		// wide display.
		layoutParam.setMargins(0, 0, 0, windowManager.getDefaultDisplay()
				.getWidth() / 2);
		listView.setLayoutParams(layoutParam);
		// 显示弹出窗口
		popupWindow.setOutsideTouchable(true);
		// Focus and outside touch are set before the window is shown. A focusable PopupWindow
		// takes key events such as Back while it is open.
		popupWindow.showAsDropDown(toolbar, 0, 0);

		flag = false;

	}

	/**
	 * Passes every activity result on to each non-null child fragment, so that nested children
	 * that started an activity receive the result too. The list itself may be null when no child
	 * has been added.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = getChildFragmentManager().getFragments();

		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Inner adapter that reads the fragment's current indexes directly, so each row reflects the
	 * selection at the moment it is drawn.
	 */
	private class PopupListAdapter extends BaseAdapter {
		List<OptionItem> items;
		int type;

		PopupListAdapter(Context context, List<OptionItem> items, int type) {

			this.items = items;
			this.type = type;
		}

		@Override
		public int getCount() {

			return items == null ? 0 : items.size();
		}

		/**
		 * Returns the position itself rather than the OptionItem.
		 */
		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * A new row is inflated on each call and convertView is not reused. The row whose position
		 * matches this mode's index gets the accent text color and the pressed background. Other
		 * rows keep the layout defaults.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.pop_window_list_item, null);
			TextView textView = (TextView) view.findViewById(R.id.iconText);
			textView.setText(items.get(position).getName());
			if (type == MODE_SERVICE) {
				if (selectedServiceIndex == position) {
					textView.setTextColor(getResources().getColor(
							R.color.tabs_color));
					view.setBackgroundColor(getResources().getColor(
							R.color.service_item_press));
				}
			} else if (type == MODE_COMPANY) {
				if (selectedCompanyIndex == position) {
					textView.setTextColor(getResources().getColor(
							R.color.tabs_color));
					view.setBackgroundColor(getResources().getColor(
							R.color.service_item_press));
				}
			} else if (type == MODE_PERIOD) {
				if (selectedPeriodIndex == position) {
					textView.setTextColor(getResources().getColor(
							R.color.tabs_color));
					view.setBackgroundColor(getResources().getColor(
							R.color.service_item_press));
				}
			}

			return view;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}

	/**
	 * progressLayout is bound and initialised before findViews and initData, because initData
	 * calls showProgress on it right away.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_service_main,
				container, false);
		progressLayout = (DynamicLayout) view
				.findViewById(R.id.progress_layout_main);
		progressLayout.init();
		progressLayout.setFailureListener(this);

		findViews(view);
		initData();
		return view;
	}

	/**
	 * Reloads only for a logged-in user, and only when AppPreferences reports the service data as
	 * changed. Otherwise the current selection and child stay as they are.
	 */
	@Override
	public void onResume() {

		super.onResume();
		if (LoginStorage.isLoggedIn()) {
			if (AppPreferences.isServiceDataChanged()) {
				initData();
			}
		}
	}

	/**
	 * Reloads from scratch exactly like the first load, which resets the selection to the first
	 * entries.
	 */
	@Override
	public void refresh() {

		initData();
	}

}
