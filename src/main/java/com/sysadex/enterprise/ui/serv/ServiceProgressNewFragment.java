/*
 * Shows one company's service progress for one period as five ring segments with a bottom button
 * bar, and opens light apps or message links from it. newInstance packs the company, service type,
 * period and names into arguments, and onCreate copies them into fields. onCreateView binds the
 * views and wires pull-to-refresh and retry. onResume and refresh both run initData, which
 * requests order service info through BillApi with listener objects. refreshProgressViews then
 * draws everything from serviceProgress. Views must be bound before initData or
 * refreshProgressViews runs, and serviceProgress must be set before refreshProgressViews.
 */
package com.sysadex.enterprise.ui.serv;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationItem;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationOrder;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.serv.widget.MyCustomView;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

import java.util.List;

/**
 * Implements OnRetryListener so it can register itself with dynamicLayout as the failure listener
 * in onCreateView.
 */
public class ServiceProgressNewFragment extends BaseFragment implements
		DynamicLayout.OnRetryListener {
	// 进度条步骤
	private static final int STEP_FOUR = 4;
	private static final int STEP_FIVE = 5;
	private static final int STEP_ONE = 1;
	private static final int STEP_THREE = 3;
	/**
	 * Inflated in onCreateView; refreshProgressViews looks up the five ring segments and the
	 * custom view through it.
	 */
	private View rootView;

	/**
	 * newInstance writes these argument keys and onCreate reads them back, so the two must use the
	 * same constants.
	 */
	private static final String COMPANY_ID_KEY = "COMPANY_ID";
	private static final String SERVICE_TYPE_KEY = "SERVICE_TYPE";
	private static final String COMPANY_NAME_KEY = "COMPANY_NAME";
	private static final String PERIOD_ID_KEY = "PERIOD_ID";
	private static final String PERIOD_KEY = "PERIOD";
	/**
	 * Read by refreshProgressViews, which indexes its detail items directly at positions 3, 4 and
	 * 5, so the list needs at least six entries.
	 */
	EvaluationOrder serviceProgress;
	private Button leftButton;
	private Button midButton;
	private Button rightButton;
	private TextView companyNameView;
	private TextView serviceItemTitleView;
	private TextView serviceItemContentView;
	SwipeRefreshLayout swipeRefreshLayout;
	private ScrollView scrollView;
	String companyName;
	DynamicLayout dynamicLayout;
	String companyId;
	String periodId;
	String serviceType;
	/**
	 * Holds the PERIOD argument and is the period value sent to BillApi.getOrderServiceInfo.
	 */
	String time;
	/**
	 * Reset to null at the start of every initData call.
	 */
	String pendingTag = null;
	private boolean isDataLoaded = false;
	private boolean isLoading = false;

	/**
	 * 根据链接、名称和应用ID构建菜单对象并打开轻应用
	 * 
	 * @param appUrl
	 *            应用链接
	 * @param hostMessage
	 *            附加在链接上的消息，可为null
	 * @param appName
	 *            应用名称
	 * @param appId
	 *            应用ID
	 */
	final void openLightAppByUrl(String appUrl, String hostMessage,
			String appName, String appId, MessageItem hostMessageObject,
			ChatGroup chatGroup) {
		// 菜单对象
		MenuItem appMenuItemObj = new MenuItem();
		// Only the url, name and app id are set; openLightAppOrMessageLink uses the app id to
		// choose between launching a light app and requesting a public account token.
		appMenuItemObj.setUrl(appUrl);
		appMenuItemObj.setName(appName);
		appMenuItemObj.setAppid(appId);
		openLightAppOrMessageLink(appMenuItemObj, hostMessage,
				hostMessageObject, chatGroup);
	}
	
	final void refreshProgressViews() {
		int step = 0;
		final int stepCount = 5;
		final int [] stepStatus = {0, 0, 0, 0, 0};
		companyNameView.setText(companyName);
		// Slot i holds the segment for step i + 1; the delayed animation loop below reaches the
		// segments through this array by list index.
		final ViewGroup[] progressViews = new ViewGroup[stepCount];
		ViewGroup firstOne = (ViewGroup) rootView.findViewById(R.id.first);
		ViewGroup secondOne = (ViewGroup) rootView.findViewById(R.id.second);
		ViewGroup thirdOne = (ViewGroup) rootView.findViewById(R.id.third);
		ViewGroup fourthOne = (ViewGroup) rootView.findViewById(R.id.four);
		ViewGroup fifthOne = (ViewGroup) rootView.findViewById(R.id.five);
		progressViews[0] = firstOne;
		progressViews[1] = secondOne;
		progressViews[2] = thirdOne;
		progressViews[3] = fourthOne;
		progressViews[4] = fifthOne;

		List<EvaluationItem> serviceItems = serviceProgress.getDetailItems();
		// Starts at step one so that the step - 1 lookups and the 1000 / step division below stay
		// valid even when no item has status 2 or 3.
		step = STEP_ONE;
		// 只要有一步未完成（状态不是3），就为true
		boolean pending = false;
		// Each item is matched to a segment by itemPropsId 9 to 13, and id 14 is skipped. step
		// ends as the segment of the last matching item, in list order, whose status is 2 or 3.
		// pending becomes true for any matched item whose status is not 3.
		for (int i = 0; i < serviceProgress.getDetailItems().size(); i++) {
			// The first segment keeps its unrotated position and shows the item name above its
			// content.
			if (9 == serviceItems.get(i).getItemPropsId()) {
				ImageView imageView = (ImageView) firstOne.getChildAt(0);
				TextView textView = (TextView) firstOne.getChildAt(1);
				textView.setTextColor(getResources().getColor(R.color.service_light_no_text_color));
				imageView.setBackgroundResource(R.drawable.fifth_1st);
				textView.setText(serviceItems.get(i).getServiceItemName()
						+ "\n" + serviceItems.get(i).getContent());
				// Status 2 or 3 moves step to this segment, and only status 3 leaves pending
				// untouched. Status 2 or any other value marks the order as pending.
				if ("2".equals(serviceItems.get(i).getStatus()) || "3".equals(serviceItems.get(i).getStatus())) {
					step = STEP_ONE;
					if ("2".equals(serviceItems.get(i).getStatus())) {
						pending = true;
					}
				} else
					pending = true;
			} else if (10 == serviceItems.get(i).getItemPropsId()) {

				ImageView imageView = (ImageView) secondOne.getChildAt(0);
				TextView textView = (TextView) secondOne.getChildAt(1);
				textView.setTextColor(getResources().getColor(R.color.service_light_no_text_color));
				imageView.setBackgroundResource(R.drawable.fifth_2nd);
				// Each segment turns by one fifth of a circle, 72 degrees, so segments two to five
				// sit at 72, 144, 216 and 288.
				secondOne.setRotation(72);
				textView.setText(serviceItems.get(i).getServiceItemName() + "\n"
						+ serviceItems.get(i).getContent());
				if ("2".equals(serviceItems.get(i).getStatus()) || "3".equals(serviceItems.get(i).getStatus())) {
					step = 2;
					if ("2".equals(serviceItems.get(i).getStatus())) {
						pending = true;
					}
				} else
					pending = true;
			} else if (11 == serviceItems.get(i).getItemPropsId()) {

				ImageView imageView = (ImageView) thirdOne.getChildAt(0);
				TextView textView = (TextView) thirdOne.getChildAt(1);
				textView.setTextColor(getResources().getColor(R.color.service_light_no_text_color));
				imageView.setBackgroundResource(R.drawable.fifth_3rd);
				// When the content equals this literal, only the name is shown, with an empty
				// first line in place of the content.
				if ("进行中".equals(serviceItems.get(i).getContent())) {
					textView
							.setText("\n" + serviceItems.get(i).getServiceItemName());
				} else {
					textView.setText(serviceItems.get(i).getContent() + "\n"
							+ serviceItems.get(i).getServiceItemName());
				}
				// The third and fourth segments flip their text by 180 degrees and put the content
				// before the name, unlike segments one, two and five.
				textView.setRotation(180);
				thirdOne.setRotation(144);
				if ("2".equals(serviceItems.get(i).getStatus()) || "3".equals(serviceItems.get(i).getStatus())) {
					step = STEP_THREE;
					if ("2".equals(serviceItems.get(i).getStatus())) {
						pending = true;
					}
				} else
					pending = true;
			} else if (12 == serviceItems.get(i).getItemPropsId()) {

				ImageView imageView = (ImageView) fourthOne.getChildAt(0);
				TextView textView = (TextView) fourthOne.getChildAt(1);
				textView.setTextColor(getResources().getColor(R.color.service_light_no_text_color));
				imageView.setBackgroundResource(R.drawable.fifth_4th);
				textView.setText(serviceItems.get(i).getContent() + "\n"
						+ serviceItems.get(i).getServiceItemName());

				textView.setRotation(180);
				fourthOne.setRotation(216);
				if ("2".equals(serviceItems.get(i).getStatus()) || "3".equals(serviceItems.get(i).getStatus())) {
					step = STEP_FOUR;
					if ("2".equals(serviceItems.get(i).getStatus())) {
						pending = true;
					}
				} else
					pending = true;
			} else if (13 == serviceItems.get(i).getItemPropsId()) {
				ImageView imageView = (ImageView) fifthOne.getChildAt(0);
				TextView textView = (TextView) fifthOne.getChildAt(1);
				textView.setTextColor(getResources().getColor(R.color.service_light_no_text_color));
				imageView.setBackgroundResource(R.drawable.fifth_5th);
				textView.setText(serviceItems.get(i).getServiceItemName()
						+ "\n" + serviceItems.get(i).getContent());
				fifthOne.setRotation(288);
				if ("2".equals(serviceItems.get(i).getStatus()) || "3".equals(serviceItems.get(i).getStatus())) {
					step = STEP_FIVE;
					if ("2".equals(serviceItems.get(i).getStatus())) {
						pending = true;
					}
				} else
					pending = true;
			} else if (14 == serviceItems.get(i).getItemPropsId()) {
			}
		}

		// Assumes list index step - 1 holds that step's item. For example, step 3 reads index 2
		// for the title and content.
		serviceItemTitleView.setText(serviceItems.get(step - 1)
				.getServiceItemName());

		serviceItemContentView.setText(serviceItems.get(step - 1)
				.getContent());

		// When item 3 has status 2 and item 5 has status 1, a three-button bar is shown: confirm
		// tax, account manager and upload receipts.
		if ("2".equals(serviceItems.get(3).getStatus())
				&& "1".equals(serviceItems.get(5).getStatus())) {
			// 底部栏 确认税金/客户经理/上传票据
			leftButton.setVisibility(View.VISIBLE);// 确认税金
			Drawable drawableLeft = getResources().getDrawable(
					R.drawable.service_tax);
			// The icon is inset 20 px in the three-button layouts; the two-button layouts below
			// use 60 px.
			drawableLeft.setBounds(20, 0, 20 + drawableLeft.getMinimumWidth(),
					drawableLeft.getMinimumHeight());
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setCompoundDrawables(drawableLeft, null, null, null);
			leftButton.setText("确认税金");
			leftButton
					.setBackgroundResource(R.drawable.service_three_btn_left);
			leftButton
					.setOnClickListener(new ConfirmTaxClickListener(this));

			Drawable drawableMid = getResources().getDrawable(
					R.drawable.service_message);
			drawableMid.setBounds(20, 0, 20 + drawableMid.getMinimumWidth(),
					drawableMid.getMinimumHeight());
			midButton.setCompoundDrawables(drawableMid, null, null, null);
			midButton.setText("客户经理");
			midButton
					.setBackgroundResource(R.drawable.service_three_btn_mid);
			midButton.setOnClickListener(new ServiceManagerContactListener(this));

			Drawable drawableRight = getResources().getDrawable(
					R.drawable.service_camera);
			drawableRight.setBounds(20, 0,
					20 + drawableRight.getMinimumWidth(),
					drawableRight.getMinimumHeight());
			rightButton.setCompoundDrawables(drawableRight, null, null, null);
			rightButton.setText("上传票据");
			rightButton
					.setBackgroundResource(R.drawable.service_three_btn_right);
			rightButton
					.setOnClickListener(new ServiceReceiptsListListener(this,serviceItems));

		} else if ("2".equals(serviceItems.get(5).getStatus())
				|| "3".equals(serviceItems.get(5).getStatus())) {
			// Item 5 has status 2 or 3. The rating button appears only when no matched segment is
			// pending; otherwise the bar falls back to two buttons.
			if (!pending) {
				Drawable drawableLeft = getResources().getDrawable(
						R.drawable.service_estimate);
				drawableLeft.setBounds(20, 0,
						20 + drawableLeft.getMinimumWidth(),
						drawableLeft.getMinimumHeight());
				// Status 2 offers to write a rating, and status 3 offers to view the existing one.
				if ("2".equals(serviceItems.get(5).getStatus()))
					leftButton.setText("去评价 ");
				else
					leftButton.setText("查看评价");
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setCompoundDrawables(drawableLeft, null, null, null);
				leftButton
						.setBackgroundResource(R.drawable.service_three_btn_left);
				// This branch wires the Alt and rating listener variants, while the pending and
				// fallback branches share ServiceManagerContactOtherListener and
				// ServiceReceiptsStatusClickListener.
				leftButton
						.setOnClickListener(new ServiceRateNewClickListener(
								this));

				Drawable drawableMid = getResources().getDrawable(
						R.drawable.service_message);
				drawableMid.setBounds(20, 0,
						20 + drawableMid.getMinimumWidth(),
						drawableMid.getMinimumHeight());
				midButton.setCompoundDrawables(drawableMid, null, null, null);
				midButton.setText("客户经理");
				midButton
						.setBackgroundResource(R.drawable.service_three_btn_mid);
				midButton
						.setOnClickListener(new ServiceManagerContactAltListener(
								this));

				Drawable drawableRight = getResources().getDrawable(
						R.drawable.service_camera);
				drawableRight.setBounds(20, 0,
						20 + drawableRight.getMinimumWidth(),
						drawableRight.getMinimumHeight());
				rightButton
						.setCompoundDrawables(drawableRight, null, null, null);
				rightButton.setText("上传票据");
				rightButton
						.setBackgroundResource(R.drawable.service_three_btn_right);
				rightButton
						.setOnClickListener(new ServiceReceiptsListAltListener(this,serviceItems));
			} else {
				// Hiding the left button leaves the manager and receipts buttons as a two-button
				// bar with the two-button backgrounds.
				leftButton.setVisibility(View.GONE);
				Drawable drawableMid = getResources().getDrawable(
						R.drawable.service_message);
				drawableMid.setBounds(60, 0, 60 + drawableMid.getMinimumWidth(),
						drawableMid.getMinimumHeight());
				midButton.setCompoundDrawables(drawableMid, null, null, null);
				midButton.setText("客户经理");
				midButton
						.setBackgroundResource(R.drawable.service_two_btn_left);
				midButton
						.setOnClickListener(new ServiceManagerContactOtherListener(
								this));

				Drawable drawableRight = getResources().getDrawable(
						R.drawable.service_camera);
				drawableRight.setBounds(60, 0,
						60 + drawableRight.getMinimumWidth(),
						drawableRight.getMinimumHeight());
				rightButton
						.setCompoundDrawables(drawableRight, null, null, null);
				rightButton.setText("上传票据");
				rightButton
						.setBackgroundResource(R.drawable.service_two_btn_right);
				rightButton
				.setOnClickListener(new ServiceReceiptsStatusClickListener(this));
			}

		} else {
			// Covers every other status combination with the same two-button bar as the pending
			// case.
			leftButton.setVisibility(View.GONE);
			Drawable drawableMid = getResources().getDrawable(
					R.drawable.service_message);
			drawableMid.setBounds(60, 0, 60 + drawableMid.getMinimumWidth(),
					drawableMid.getMinimumHeight());
			midButton.setCompoundDrawables(drawableMid, null, null, null);
			midButton.setText("客户经理");
			midButton
					.setBackgroundResource(R.drawable.service_two_btn_left);
			midButton
					.setOnClickListener(new ServiceManagerContactOtherListener(
							this));

			Drawable drawableRight = getResources().getDrawable(
					R.drawable.service_camera);
			drawableRight.setBounds(60, 0,
					60 + drawableRight.getMinimumWidth(),
					drawableRight.getMinimumHeight());
			rightButton
					.setCompoundDrawables(drawableRight, null, null, null);
			rightButton.setText("上传票据");
			rightButton
					.setBackgroundResource(R.drawable.service_two_btn_right);
			rightButton
			.setOnClickListener(new ServiceReceiptsStatusClickListener(this));
		}
		// Spreads the animations over about one second. For example, step 4 gives a delay of 250,
		// so item i starts after 250 * i ms.
		int delay = 1000 / step;
		// Walks the first size - 1 items and uses list index i as the segment index. With six
		// items, i runs from 0 to 4, matching the five slots of progressViews.
		for (int i = 0; i < serviceItems.size() - 1; i++) {
			if ("2".equals(serviceItems.get(i).getStatus()) || "3".equals(serviceItems.get(i).getStatus())) {
				ViewGroup parent = progressViews[i];
				ImageView imageView = (ImageView) parent.getChildAt(0);
				TextView textView = (TextView) parent.getChildAt(1);
				if ("2".equals(serviceItems.get(i).getStatus())) {
					// Status 2 only gets the text task, and status 3 gets the complete task for
					// both icon and text; each is posted on the segment's icon view.
					imageView.postDelayed(
							new ServiceProgressNewTextColorTask(this, textView), delay * i);
				} else if ("3".equals(serviceItems.get(i).getStatus())) {
					imageView
							.postDelayed(new ServiceProgressNewCompleteTask(this,
									imageView, textView), delay * i);
				}
			}
		}

		
		// The value follows the same 72-degree segments. If item 4 has status 3 and the order is
		// pending, the value points halfway into the current step; for example, step 5 gives 4 *
		// 72 + 36 = 324. If nothing is pending, the value covers the whole step: 5 * 72 = 360.
		// Otherwise it stops at the start of the step; for example, step 3 gives 144.
		MyCustomView myCustomView = (MyCustomView) rootView.findViewById(R.id.mycustomview);
		if ("3".equals(serviceItems.get(4).getStatus()) && pending) {
			myCustomView.setValue((step - 1) * 72 + 36);
		} else if ("3".equals(serviceItems.get(4).getStatus()) && !pending){
			myCustomView.setValue(step * 72);
		} else {
			myCustomView.setValue((step - 1) * 72);
		}
	}
	/**
	 * 使用给定参数创建此Fragment的新实例。
	 *
	 * @return ServiceProgressNewFragment 新实例
	 */
	public static ServiceProgressNewFragment newInstance(String companyId,
			String serviceType, String period,String companyName,String periodId) {
		// The values travel as fragment arguments so that onCreate can read them back into fields.
		ServiceProgressNewFragment fragment = new ServiceProgressNewFragment();
		Bundle args = new Bundle();
		args.putString(COMPANY_ID_KEY, companyId);
		args.putString(SERVICE_TYPE_KEY, serviceType);
		args.putString(PERIOD_KEY, period);
		args.putString(COMPANY_NAME_KEY, companyName);
		args.putString(PERIOD_ID_KEY, periodId);
		fragment.setArguments(args);
		return fragment;
	}

	public ServiceProgressNewFragment() {
		// Required empty public constructor
	}

	public void openLightAppOrMessageLink(MenuItem appMenuItemObj,
			String hostMessage, MessageItem hostMessageObject,
			ChatGroup chatGroup) {
		AppConfig conf = AppConfig.getInstance();
		// A non-empty app id opens the item as a light app in the chat. Otherwise a public account
		// token is requested in the background.
		if (!StrUtils.isEmptyOrNullString(appMenuItemObj.getAppid())) {
			LightAppLauncher.openLightAppInChat(getActivity(), appMenuItemObj,
					hostMessage, hostMessageObject, chatGroup);
		}

		else {
			PubAccountTokenRequest request = new PubAccountTokenRequest();
			// The device id is taken from the config's storage root.
			request.setDeviceId(conf.getStorageRoot());
			// Falls back to the fixed menu id "pubmessagelink" when the item has no id of its own.
			request.setMenuId(!StrUtils
					.isEmptyOrNullString(appMenuItemObj.getId()) ? appMenuItemObj
					.getId() : "pubmessagelink");
			request.setOpenToken(HttpRemoter.openToken);
			request.setOpenId(CurrentUser.get().oId);
			// The first chat participant is used as the public account id when the group has one;
			// otherwise the config's login url is sent in that field.
			if (chatGroup != null && chatGroup.paticipant != null
					&& chatGroup.paticipant.size() > 0) {
				request.setPubAccId(chatGroup.paticipant.get(0).id);
			} else {
				request.setPubAccId(conf.getLoginUrl());
			}
			// The listener receives the menu item, message data, chat group and the request itself
			// for use when the response arrives.
			RequestHelper.executeInBackground(request,
					new PubAccountTokenResponse(),
					new ServiceProgressNewLightAppListener(this, appMenuItemObj,
							hostMessage, hostMessageObject, chatGroup, request));
		}

	}

	@Override
	protected void initData() {
		// Runs on every resume and every refresh, so each one sends a fresh BillApi request.
		super.initData();
		pendingTag = null;
		// While a pull-to-refresh is in progress, its own spinner is shown, so the full-screen
		// progress view of dynamicLayout appears only for other loads.
		if (!swipeRefreshLayout.isRefreshing()) {
			dynamicLayout.showProgress(true);
		}
		// Results and failures arrive through the load and error listener objects, both built
		// around this fragment.
		BillApi.getOrderServiceInfo(companyId, serviceType, time,
				new ServiceProgressNewLoadListener(this),
				new ServiceProgressNewErrorListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, companyId, serviceType, time, companyName and periodId stay null and
		// are passed to BillApi that way.
		if (getArguments() != null) {
			companyId = getArguments().getString(COMPANY_ID_KEY);
			serviceType = getArguments().getString(SERVICE_TYPE_KEY);
			time = getArguments().getString(PERIOD_KEY);
			companyName = getArguments().getString(COMPANY_NAME_KEY);
			periodId = getArguments().getString(PERIOD_ID_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_service_progress_new,
				container, false);
		// refreshProgressViews relies on these bound views, so it must not run before this method
		// completes.
		leftButton = ((Button) rootView.findViewById(R.id.btn_left));
		midButton = (Button) rootView.findViewById(R.id.btn_mid);
		rightButton = (Button) rootView.findViewById(R.id.btn_right);
		companyNameView = (TextView) rootView.findViewById(R.id.company_name);
		serviceItemTitleView = (TextView) rootView
				.findViewById(R.id.serviceItemTitle);
		serviceItemContentView = (TextView) rootView
				.findViewById(R.id.serviceItemContent);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swiperefresh);
		// Sets the four colors of the pull-to-refresh spinner from color resources.
		swipeRefreshLayout.setColorScheme(R.color.swipe_color_1,
				R.color.swipe_color_2, R.color.swipe_color_3,
				R.color.swipe_color_4);
		// Pulling down hands control to ServiceProgressNewRefreshListener, which holds this
		// fragment.
		swipeRefreshLayout.setOnRefreshListener(new ServiceProgressNewRefreshListener(this));
		dynamicLayout = (DynamicLayout) rootView
				.findViewById(R.id.progress_layout);
		// init runs before the background and failure listener are set on the layout.
		dynamicLayout.init();
		dynamicLayout.setProgressViewBackground(R.drawable.my_services_bg);
		// Registers this fragment, as its OnRetryListener, to be notified by dynamicLayout when
		// loading fails.
		dynamicLayout.setFailureListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads data on each resume, after onCreateView has bound the views that initData uses.
		initData();
	}

	@Override
	public void refresh() {
		// A refresh repeats the same load as a resume.
		initData();
	}
}
