/*
 * Runs the home screen: a bottom tab bar backed by a grid adapter, one fragment per tab swapped
 * into a shared container, and startup work such as update checks, silent re-login, push and
 * notification intent handling and unread badges. onCreate builds the tab item list before it adds
 * the message fragment and creates the grid, because both read the same footerMenuItems list that
 * buildFooterMenuItems fills. selectFooterTab looks fragments up by their localized tab title used
 * as tag, creates a missing one and records that tag in currentFragmentTag, so the next switch
 * knows which fragment to leave. A static instance field lets other code reach or finish the
 * running activity. onResume posts the session domain on the event bus; onUserInfoEvent receives
 * it and either logs in again when the token has expired or recomputes community notice counts and
 * queues a DelayedFragmentSwitchTask on the UI thread.
 */
package com.melvenix.android.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.SignReminderDao;
import com.melvenix.android.config2.AdSettings;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.LegacyMessage;
import com.melvenix.android.domain.ListItemState;
import com.melvenix.android.domain.Network;
import com.melvenix.android.domain.SignReminder;
import com.melvenix.android.domain.UnreadCount;
import com.melvenix.android.holder.DomainHolder;
import com.melvenix.android.network.TaskRunner;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.service.SignRemind_Receiver;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.KDBaseFragmentActivity;
import com.melvenix.android.ui.adapter.FooterMenuAdapter;
import com.melvenix.android.ui.agvoice.VoiceGroupLoader;
import com.melvenix.android.ui.push.PushManager;
import com.melvenix.android.ui.view.DoubleTapGestureDetector;
import com.melvenix.android.ui.view.DragGridView;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.DebugLog;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.EmojiManager;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.NotificationHelper;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.SessionHolder;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.session.YzjSessionHelper;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.data.remote.OrderApi;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.ui.my.MyHomeFragment;
import com.sysadex.enterprise.ui.report.ReportHomeFragment;
import com.sysadex.enterprise.ui.serv.ServiceHomeFragment;
import com.sysadex.enterprise.ui.setting.unlockgesture.ZdLockService;
import com.sysadex.enterprise.update.UpdateChecker;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.AdItem;
import com.dornemex.eas.eclite.model.AdModule;
import com.dornemex.eas.eclite.conversation.net.PublicAccountListRequest;
import com.dornemex.eas.eclite.conversation.net.PublicAccountSyncResponse;
import com.dornemex.eas.eclite.t9.T9SearchEngine;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2.DeviceInfo;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeMainFragmentActivity extends KDBaseFragmentActivity {
	public static final String REFRESH_ACTION = "com.sysadex.enterprise.action.refresh";
	public static final String LOGOUT_ACTION = "com.sysadex.enterprise.action.logout";
	private static final int REQUEST_CODE = 200;

	private DrawerLayout mDrawerLayout;

	/**
	 * Holds the most recently created activity; onCreate sets it and only finishMainActivity
	 * clears it, so it is null before the first creation and after that call.
	 */
	private static HomeMainFragmentActivity instance;

	private static AppConfig appConfig = AppConfig.getInstance();
	/**
	 * Ordered keys searched by indexOfCommunityKey, whose result is the position in this array.
	 */
	private static final String[] communityKeys = {
			"community1",
			"community2",
			"community3",
			"community4",
			"community5",
			"community6",
			"community7",
			"community8",
			"community9",
			"community10"
	};

	private final String TAG = "HomeMainFragmentActivity";
	/**
	 * Id returned by TaskRunner.sendForResult in loadUnreadCount; it stays -1 until that call and
	 * is passed to cancelTask in onDestroy.
	 */
	private int unreadRequestId = -1;
	List<AdModule> adList = null;
	/**
	 * Tag of the fragment now shown, which is the localized title of its tab; it is empty until
	 * the first selectFooterTab, so that first lookup searches for an empty tag.
	 */
	String currentFragmentTag = "";
	public boolean isFirstLaunch = false;

	/**
	 * Last UnreadCount delivered by onUserInfoEvent.
	 */
	UnreadCount userInfo;

	/**
	 * Result of computeCommunityNotices, reset to 0 at the start of each computation.
	 */
	private int communityNoticeCount = 0;

	private Dialog promptDialog = null;
	private Dialog noticeDialog = null;

	private String lastActionTag = "";

	private void initStatusBar() {
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions skip it and get
		// only the tint below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			setTranslucentStatus(this, true);
		}
		// The tint manager draws a coloured view behind the status bar, here in the tab colour.
		com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
		// 开启系统栏著色
		tintManager.setStatusBarTintEnabled(true);
		// 设置在状态栏的颜色
		tintManager.setStatusBarTintResource(R.color.tabs_color);
	}

	/**
	 * Sets or clears only the translucent-status bit and keeps the other window flags;
	 * setAttributes is what applies the changed flags to the window.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity context, boolean on) {
		Window win = context.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// The complement mask clears just that bit, so with on false every other flag stays as
			// it was.
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	enum DrawerState {open, close}

	/**
	 * Returned as a plain Activity and may be null, so callers must check it.
	 */
	public static Activity getInstance() {
		return instance;
	}

	/**
	 * Cancelled in onDestroy together with the other two request ids.
	 */
	private int secondaryRequestId = -1;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handlePushIntent(intent);
		NotificationHelper.handleNotificationIntent(this, intent);
		showMessageFragment();

		setIntent(intent);
		// Records in preferences that a new intent has arrived.
		AppPreferences.setNewIntent(true);
		Bundle bundle = intent.getExtras();
		loadBundleData(bundle);
		if (bundle != null) {
			// waitLoginPosition lets the sender pick a footer tab; the -1 default and any negative
			// value keep the current tab. Any other value indexes footerMenuItems, which holds 4
			// items in the default list.
			int waitLoginPosition = bundle.getInt("waitLoginPosition", -1);
			if (waitLoginPosition > -1) {
				selectFooterTab(waitLoginPosition);
			}
		}


	}

	private void reserved() {

	}

	/**
	 * Finishes whichever instance onCreate stored last and clears the reference, so a second call
	 * only logs.
	 */
	public static void finishMainActivity() {

		if (instance != null) {
			DebugLog.logWithTag("finish", "mHomeMainFragmentActivity要关闭");
			instance.finish();
			instance = null;
		} else {
			DebugLog.logWithTag("finish", "mHomeMainFragmentActivity是空的");
		}

	}

	// 刷新配置信息
	final void refreshConfig() {
		// Starts the update check with a listener bound to this activity.
		UpdateChecker.checkUpdate(new HomeMainInitListener(this));
	}

	/**
	 * 注册签到闹钟
	 */
	void scheduleSignRemind() {
		boolean now = true;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is passed as text, so Tuesday gives
		// "3".
		String week=String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		SignReminder reminder = new SignReminderDao("")
				.findNextRemind(now,week) ;
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent signIntent = new Intent(this, SignRemind_Receiver.class);
		// Request code 0 and flags 0 give the same PendingIntent for the same receiver intent each
		// time, so setRepeating and cancel both act on the one alarm.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, signIntent,0);
		if(reminder != null) {
			Calendar calendar = Calendar.getInstance();
			// 对齐到下一个整分钟
			calendar.add(Calendar.SECOND, 60 - calendar.get(Calendar.SECOND));
			// An RTC alarm does not wake the device; it repeats every 60 000 ms from the aligned
			// start, so the receiver runs about once a minute.
			am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 60 * 1000, sender);
		}else {
			// With no upcoming reminder, the alarm registered with the matching PendingIntent is
			// removed.
			am.cancel(sender);// cancel alarm manager.
		}

	}

	void startBackgroundTasks() {
		// BackgroundInitTask runs on a new plain thread, while the T9 search engine is set up on
		// the calling thread.
		new Thread(new BackgroundInitTask(this)).start();

		T9SearchEngine.getInstance().initWithContext(this);
	}

	/**
	 * 订阅公众号
	 */
	void subscribePublicAccounts() {
		boolean InternetAccess = DeviceInfo.isNetworkAvailable();
		// Subscribes only when the network is up and the stored last-subscribe time for the
		// current customer number is not positive.
		if (InternetAccess && UserPrefs.getInstance().getLong3(AppConfig.getInstance().getCust3gNo2(), "last_subscribe_public_time") <= 0) {
			PublicAccountListRequest request = new PublicAccountListRequest();
			PublicAccountSyncResponse response = new PublicAccountSyncResponse();
			RequestHelper.executeInBackground(request, response, new SubscribePublicCallback(this));
		}
	}

	public boolean moveToBackground() {
		// moveTaskToBack(true) moves the whole task back even if this is not its root activity,
		// and the result tells whether it moved.
		return moveTaskToBack(true);
	}

	public int getFooterHeight() {
		// Measured height, so it is 0 before the first layout pass and while the grid does not yet
		// exist.
		return footerMenuGrid != null ? footerMenuGrid.getMeasuredHeight() : 0;
	}

	public List<AdModule> getAdList() {
		return adList;
	}

	public void openAppHome() {
		// Each of the open* methods switches to position 0, which in the default order is the app
		// tab, and then acts on the service fragment only if the lookup by its title tag finds it.
		selectFooterTab(0);
		ServiceHomeFragment serviceHomeFragment = (ServiceHomeFragment) findFragment(getString(R.string.footer_menu_app));
		if(serviceHomeFragment != null){
			serviceHomeFragment.showServiceMall();
		}
	}

	public void openAppHomeAndRefresh(){
		selectFooterTab(0);
		ServiceHomeFragment serviceHomeFragment = (ServiceHomeFragment) findFragment(getString(R.string.footer_menu_app));
		if(serviceHomeFragment != null){
			serviceHomeFragment.showMyService();
		}
	}

	public void openAppHomeWithState() {
		selectFooterTab(0);
		ServiceHomeFragment serviceHomeFragment = (ServiceHomeFragment) findFragment(getString(R.string.footer_menu_app));
		if(serviceHomeFragment != null){
			serviceHomeFragment.refreshData();
		}
	}

	void loadUnreadCount() {
		// The id is kept so onDestroy can cancel this request.
		unreadRequestId = TaskRunner.sendForResult(null, new CommonAdCallback(this));
	}

	//同步用户信息
	private void syncCompanyInfo() {
		// User info is requested only while logged in.
		if (LoginStorage.isLoggedIn()) {
			UserApi.getUserInfo(new UserInfoCallback(this), new VolleyErrorIgnoreListener(this));
		}
	}

	public void toggleDrawer() {
		// mDrawerLayout is set by initDrawerLayout in onCreate, so this must not run before it.
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		} else
			mDrawerLayout.openDrawer(Gravity.LEFT);
	}

	public boolean isMessageTabSelected() {
		// Compares with the localized message title, which is the tag selectFooterTab stores.
		return getString(R.string.footer_menu_message).equals(currentFragmentTag);
	}

	/**
	 * Adds the message fragment hidden, so it exists before its tab is chosen; the lookup by tag
	 * stops a second copy from being added on later calls such as the one in onNewIntent.
	 */
	public void showMessageFragment() {
		if (LoginStorage.isLoggedIn()) {
			KDBaseFragment messageFragment = (KDBaseFragment) findFragment(getString(R.string.footer_menu_message));
			if (messageFragment == null) {
				NewMsgFragment newMsg = new NewMsgFragment();
				// Index 2 of the default list is the message entry (app, college, message, me once
				// discovery is dropped), so this tag matches the one looked up above;
				// footerMenuItems must already be filled, as onCreate ensures.
				addHiddenFragment(R.id.homemain_content_ly_layout, newMsg, getString(footerMenuItems.get(2).itemStrRid));
			}
		}
	}


	public void onFooterTabChanged(int tabIndex){

	}

	@Subscribe
	public void onUserInfoEvent(DomainHolder holder) {
		userInfo = holder.getDomain();
		if (userInfo.isTokenExpired()) {
			resetSessionState();
			GetUnreadService.stopUnreadService(this);
			String account = com.melvenix.android.config2.UserPrefs.getLoginAccount();
			String password = com.melvenix.android.config2.UserPrefs.getPassword();
			RegisterFlowUtil.getInstance().loginWithAccount(this, account, password, new TokenLoginCallback(this));
		} else {
			computeCommunityNotices(userInfo);
			runOnUiThread(new DelayedFragmentSwitchTask(this));
		}
	}

	//让服务Tab执行方法
	public void openServiceWithParams(String action, int comid, int user, String rid){
		// The values go into static setters on ServiceHomeFragment, so they apply to the class as
		// a whole, and they are set only when the fragment exists after the switch; refreshData
		// then runs with them.
		selectFooterTab(0);
		ServiceHomeFragment serviceHomeFragment = (ServiceHomeFragment) findFragment(getString(R.string.footer_menu_app));
		if(serviceHomeFragment != null){
			ServiceHomeFragment.setAction(action);
			ServiceHomeFragment.setCompanyId(comid);
			ServiceHomeFragment.setServiceType(user);
			ServiceHomeFragment.setPeriod(rid);
			serviceHomeFragment.refreshData(); //刷新
		}
	}

	public void openServiceByAction(String action,int comid,String rid){
		// Like openServiceWithParams but without a service type, and it ends in showMyService
		// instead of a refresh.
		selectFooterTab(0);
		ServiceHomeFragment serviceHomeFragment = (ServiceHomeFragment) findFragment(getString(R.string.footer_menu_app));
		if(serviceHomeFragment != null){
			ServiceHomeFragment.setAction(action);
			ServiceHomeFragment.setCompanyId(comid);
			ServiceHomeFragment.setPeriod(rid);
			serviceHomeFragment.showMyService();
		}
	}
	

	@Override
	public void finish() {
		super.finish();
		// Calling overridePendingTransition straight after finish sets the zoom animation for this
		// close.
		this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public void loadBundleData(Bundle bundle) {
		// Order info is fetched only while logged in; the bundle goes to the callback and is null
		// when the intent has no extras.
		if (LoginStorage.isLoggedIn()) {
			OrderApi.getOrderInfo(new HomeServiceCallback(this,bundle), new VolleyErrorIgnoreListenerAlt(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result to all attached fragments, not just the one that asked, so each
		// fragment must check requestCode itself; null slots in the list are skipped.
		List<Fragment> fragments= getSupportFragmentManager().getFragments();
		if(fragments!=null){
			for(Fragment f:fragments){
				if(f != null){
					f.onActivityResult(requestCode,resultCode,data);
				}
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionHolder.getInstance().setLoggedIn(false);
		setContentView(R.layout.fag_homemain_content);
		// Runs right after setContentView so fragments restored from saved state are dropped and
		// the tabs are rebuilt from scratch.
		removeAllFragments();
		instance = this;
		handleDeepLink(getIntent());
		// A stored non-blank access token triggers a silent re-login.
		if (!StrUtils.isBlankString(LoginStorage.loadUser().getAccess_token())) {
			YzjSessionHelper.reloginSilently();
		}
		loadBundleData(getIntent().getExtras());
		// Must come before showMessageFragment, which reads index 2 of footerMenuItems, and before
		// initFooterGrid, whose adapter wraps that same list.
		buildFooterMenuItems(0);
		showMessageFragment();
		initFooterGrid();
		checkGestureLock();
		handlePushIntent(getIntent());
		NotificationHelper.handleNotificationIntent(this, getIntent());
		initDrawerLayout();
		EmojiManager.initEmoji(this);
		// Seeds the session group count from the stored unread count, narrowed to int.
		AccountSession.setGroupTime((int) AppSettings.getUnreadCount());
		syncCompanyInfo();

	}

	private void initDrawerLayout() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	}

	private void checkGestureLock() {
		boolean gestureLockEnabled = AppPreferences.isGestureLockEnabled();
		// When the lock is off the flag is written back as false; in both cases further setup
		// follows 2 seconds later through DelayedSetupTask, posted on a Handler created on the
		// main thread.
		if (gestureLockEnabled) {
			ZdLockService.startLock(getApplicationContext());
		} else {
			AppPreferences.setGestureLockEnabled(false);
		}
		new Handler().postDelayed(new DelayedSetupTask(this), 2000);
	}


	/**
	 * commitAllowingStateLoss lets the removal go through even after state has been saved; a null
	 * list skips the transaction.
	 */
	private void removeAllFragments() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : fragmentList) {
				if (fragment != null) {
					fragmentTransaction.remove(fragment);
				}
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	DragGridView footerMenuGrid;
	FooterMenuAdapter footerMenuAdapter;


	private final boolean featureEnabled = true;
	private final boolean featureDisabled = false;

	/**
	 * Tab titles in their fixed order; each menu item's orgPosition indexes this array and both
	 * icon arrays, so all three must keep the same length and order.
	 */
	private final int[] footerMenuTitleRes;
	{
		footerMenuTitleRes = new int[]{
				R.string.footer_menu_app,
				R.string.footer_menu_college,
				R.string.footer_menu_message,
				R.string.footer_menu_discovery,
				R.string.footer_menu_me
		};
	}

	private final int[] footerMenuIconNormal;
	{
		// Discovery at index 3 reuses the message icons.
		footerMenuIconNormal = new int[]{
				R.drawable.zwy_menu_service_n,
				R.drawable.zwy_menu_report_n,
				R.drawable.zwy_menu_message_n,
				R.drawable.zwy_menu_message_n,
				R.drawable.zwy_menu_my_n
		};
	}


	private final int[] footerMenuIconPressed;
	{
		footerMenuIconPressed = new int[]{
				R.drawable.zwy_menu_service_p,
				R.drawable.zwy_menu_report_p,
				R.drawable.zwy_menu_message_p,
				R.drawable.zwy_menu_message_p,
				R.drawable.zwy_menu_my_p
		};
	}

	private long lastTime = -1;
	private boolean isStarted = false;

	/**
	 * A missing intent, URI or host leads to an update check with "beta" as its channel argument.
	 * Host "start" only sets startFlag. Any other host is passed through
	 * DeepLinkRouter.appendVerified and then routed, so a deep-link launch skips the update check.
	 */
	private void handleDeepLink(Intent intent) {
		if (intent == null) {
			checkAppUpdate("beta");
			return;
		} else {
			Uri uri = intent.getData();
			if (uri == null) {
				checkAppUpdate("beta");
			} else {
				String hostName = uri.getHost();
				if (hostName == null) {
					checkAppUpdate("beta");
				} else if (hostName.equals("start")) {//启动界面
					startFlag = true;
					String active = DeepLinkRouter.getQueryParam(uri, "count");
				} else {
					String url = DeepLinkRouter.appendVerified(uri.toString());
					DeepLinkRouter.routeLink(this, url, null);
				}
			}
		}
	}

	/**
	 * Refreshes the online config first; the channel argument goes only to UmengUpdateCallback,
	 * while the agent's own channel is set to null.
	 */
	private void checkAppUpdate(String channel) {
		MobclickAgent.updateOnlineConfig(this);
		//默认为true 只有Wi-Fi连接时才去检测更新      false  2g、3g、Wifi都会去检测
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		//true  SDK去主动检测版本，只要版本更新了就会主动的弹出更新框
		//false 开发者主动在检测版本，然后通过接口告诉SDK，SDK决定是否弹出
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setChannel(null);
		//默认为false，不开启增量升级， true 开启增量升级功能
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this, channel));
		UmengUpdateAgent.update(this);
	}

	/**
	 * 初始化底部菜单
	 */
	private void initFooterGrid() {
		footerMenuGrid = (DragGridView) findViewById(R.id.footer_grid_menu);
		// Dragging and sorting are both off, so the tabs keep the order buildFooterMenuItems
		// produced.
		footerMenuGrid.setIsCanDrag(false);
		footerMenuAdapter = new FooterMenuAdapter(this, footerMenuItems);
		footerMenuAdapter.setSortEnabled(false);
		initFooterPopup();
		// The column count comes from the title array length, 5, not from the number of items in
		// the list.
		footerMenuGrid.setNumColumns(footerMenuTitleRes.length);
		footerMenuGrid.setAdapter(footerMenuAdapter);
		footerMenuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		footerMenuGrid.setOnChangingListener(new DragSortListener(this));
		footerMenuGrid.setOnChangedListener(new DragDataChangeListener(this));
		footerMenuGrid.setOnItemClickListener(new FooterMenuClickListener(this));
		// The menu-load request id is kept in pollRequestId so onDestroy can cancel it.
		pollRequestId = TaskRunner.sendForResult(null, new MenuLoadCallback(this));
	}

	/**
	 * Shared list: the adapter is built over this same object, so buildFooterMenuItems clears and
	 * refills it in place rather than replacing it.
	 */
	List<ListItemState> footerMenuItems;
	{
		footerMenuItems = new ArrayList<ListItemState>();
	}

	private void initFooterPopup() {
		// Touches on footer items go through a double-tap detector whose tap callbacks go to
		// MenuStateListener.
		DoubleTapGestureDetector detector = new DoubleTapGestureDetector(this, new SimpleGestureListener(this));
		detector.setTapListener(new MenuStateListener(this));
		footerMenuAdapter.setTouchHandler(detector);
	}

	/**
	 * 构造底部菜单集合元素
	 *
	 * @param selected 1.默认选中第一个菜单 2.保留用户排序后的选中标志
	 */
	private void buildFooterMenuItems(int selected) {
		List<ListItemState> itemList = null;
		if (footerMenuAdapter != null) {
			itemList = footerMenuAdapter.getSavedSortList();
		}
		if (itemList == null || itemList.size() == 0) {
			itemList = new ArrayList<ListItemState>();
			for (int i = 0; i < footerMenuTitleRes.length; i++) {
				ListItemState item = new ListItemState();
				item.orgPosition = i;
				item.itemSelected = selected == i;
				itemList.add(item);
			}
		}
		footerMenuItems.clear();
		for (ListItemState item : itemList) {
			if (!item.itemHided) {
				item.iconNormalRid = footerMenuIconNormal[item.orgPosition];
				item.iconDownRid = footerMenuIconPressed[item.orgPosition];
				item.itemStrRid = footerMenuTitleRes[item.orgPosition];
				if (item.itemStrRid != R.string.footer_menu_discovery) {
					footerMenuItems.add(item);
				}
			}
		}
	}

	/**
	 * Set when the launch URI host is "start".
	 */
	private boolean startFlag = false;

	/**
	 * 点击高亮并加载底部菜单对应的fragment
	 *
	 * @param position
	 */
	final void selectFooterTab(final int position) {
		// footerMenuAdapter is read here, so this must run after initFooterGrid has created it.
		if (position != footerMenuAdapter.getSelectedIndex()) {
			if (footerMenuAdapter != null) {
				footerMenuAdapter.selectItem(position);
			}
		}

		KDBaseFragment from = (KDBaseFragment) findFragment(currentFragmentTag);
		KDBaseFragment to = (KDBaseFragment) findFragment(getString(footerMenuItems.get(position).itemStrRid));
		if (from != null && from == to) {
			//如果已经是当前界面则刷新
			from.onTabReselected(this);
			return;
		}

		refreshHeader(from);

		// Fragments are created for the four title ids that the default list holds.
		if (to == null) {
			switch (this.footerMenuItems.get(position).itemStrRid) {
				case R.string.footer_menu_app:
					DebugLog.logWithTag("Menu", "FooterMenuView.TYPE_COLLEGE");
					to = new ServiceHomeFragment();
					EventReporter.reportEvent(this, "bottombar_contact");
					EventReporter.reportEvent(this, "kpi_contact");
					break;
				case R.string.footer_menu_college:
					DebugLog.logWithTag("Menu", "FooterMenuView.TYPE_APP");
					to = new ReportHomeFragment();
					EventReporter.reportEvent(this, "bottombar_app");
					break;
				case R.string.footer_menu_message:
					DebugLog.logWithTag("Menu", "FooterMenuView.TYPE_MESSAGE");
					to = new NewMsgFragment();
					EventReporter.reportEvent(this, "bottombar_session");
					break;
				case R.string.footer_menu_me:
					DebugLog.logWithTag("Menu", "FooterMenuView.TYPE_ME");
					to = new MyHomeFragment();
					EventReporter.reportEvent(this, "bottombar_me");
					break;
				default:
					break;
			}
		}
		switchFragment(R.id.homemain_content_ly_layout, from, to, getString(footerMenuItems.get(position).itemStrRid));
		// onTabSelected runs after the switch has been issued.
		to.onTabSelected(this);

		currentFragmentTag = getString(footerMenuItems.get(position).itemStrRid);
	}

	// 离开页面时复位下拉刷新的头部
	private void refreshHeader(KDBaseFragment fragment) {
		// Given the outgoing fragment; a null fragment or one without a pull-to-refresh layout is
		// ignored.
		if (fragment != null) {
			PullToRefreshLayout layout = fragment.getPullToRefreshLayout();
			if (layout != null) {
				layout.getHeaderTransformer().reset();
			}
		}
	}

	/**
	 * Returns the title's index in footerMenuTitleRes, or 0 (the app tab) when it is absent:
	 * footer_menu_me gives 4 and an unknown id gives 0.
	 */
	private int indexOfMenuTitle(int titleId) {
		if (footerMenuTitleRes == null || footerMenuTitleRes.length <= 0) {
			return 0;//默认应用
		}
		for (int i = 0; i < footerMenuTitleRes.length; i++) {
			if (titleId == footerMenuTitleRes[i]) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Linear search: "community3" gives 2, while "community1", an unknown key and null all give 0.
	 */
	private int indexOfCommunityKey(String key) {
		for (int i = 0; i < communityKeys.length; i++) {
			if (communityKeys[i].equals(key)) {
				return i;
			}
		}
		return 0;
	}

	private long lastBackPressTime = 0;

	/**
	 * The intent must not be null. A push message marked for multi-talk mode loads its voice
	 * group; any other intent, including one without that extra, goes to NotificationHelper.
	 */
	private void handlePushIntent(Intent intent) {
		LegacyMessage msg = (LegacyMessage) intent
				.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE");
		//语音群组处理
		if (msg != null && msg.isMultiTalkMode()) {
			VoiceGroupLoader loader = new VoiceGroupLoader(this);
			loader.loadVoiceGroup(msg);
		} else {
			NotificationHelper.handleBaiduPushIntent(this, intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the unread and lock services, then cancels the three tracked requests on the
		// primary queue, passing each id as stored, and finally resets the session counter to 0.
		GetUnreadService.stopUnreadService(getApplicationContext());
		ZdLockService.stopLock(getApplicationContext());
		super.onDestroy();
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(pollRequestId, true);
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(secondaryRequestId, true);
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(unreadRequestId, true);
		AccountSession.sessionCounter = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控/拦截/屏蔽返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A back press within 1000 ms of the previous one finishes all activities and this
			// one; otherwise a toast is shown and the time recorded. Presses at 0 and 700 ms exit;
			// at 0 and 1500 ms the second press only shows the toast again. The first press always
			// shows it, since lastBackPressTime starts at 0. The event is consumed either way.
			if (System.currentTimeMillis() - lastBackPressTime > 1000) {
				ToastUtils.showShortToastAppContext("再按一次退出账无忧");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MelvenixApplication.finishAllActivities();
				finishMainActivity();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private int pollRequestId = -1;

	@Override
	protected void onPause() {
		// The flag is set before the superclass pause, and onResume clears it again.
		AccountSession.setFlag(true);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.updateNetToken();
		AccountSession.setFlag(false);
		// This post reaches onUserInfoEvent in this activity, so every resume re-checks token
		// expiry and notice counts.
		BusProvider.post(new DomainHolder(AccountSession.getDomain()));
		if (AppSettings.isLogin()) {
			// The push service resumes only while logged in.
			PushManager.resumePushService(this);
		}
	}

	private void resetSessionState() {
		RegisterFlowUtil.getInstance().saveLoginState(false); // 取消直接登录标识
	}

	/**
	 * Only the first "pop" ad is used, and it opens when it exists, is not yet flagged and has a
	 * non-empty detail URL; a missing title falls back to the default banner string. closeType 1
	 * stores the flag so that key does not open again; any other value leaves it unflagged, so it
	 * can open on every call.
	 */
	final void showPopupAd(List<AdModule> modules) {
		List<AdItem> popAds = AdModule.getCommonAdsByModule(modules, "pop");
		if (popAds != null && !popAds.isEmpty()) {
			AdItem item = popAds.get(0);
			if (item != null && !AdSettings.isAdFlagSet(item.key) && !TextUtils.isEmpty(item.detailUrl)) {
				EventReporter.reportAdClick(this, "pop", item.key);
				String t = TextUtils.isEmpty(item.title) ? getString(R.string.ad_banner_detail_title) : item.title;
				LightAppLauncher.openWebView(this, item.detailUrl, null, t);
				if (1 == item.closeType) {
					AdSettings.setAdFlag(item.key, true);
				}
			}
		}
	}

	final void updateBadgeCounts(UnreadCount userInfo) {
		// The discovery badge gets a fixed 9 when the account has public status or any inbox
		// items, else 0.
		boolean isPublicAccount = userInfo.hasPublicStatus() || userInfo.getInbox_count() > 0;
		if (isPublicAccount) {
			footerMenuAdapter.updateUnread(footerMenuAdapter.indexOfItemStr(
					R.string.footer_menu_discovery), 9L, 1);
		} else {
			footerMenuAdapter.updateUnread(footerMenuAdapter.indexOfItemStr(
					R.string.footer_menu_discovery), 0L, 1);
		}
		int groupCount = (int) AccountSession.getGroupTime();
		// The message badge shows the session group count when it is positive, else 0;
		// indexOfItemStr finds each tab's position in the adapter.
		if (AccountSession.getGroupTime() > 0) {
			footerMenuAdapter.updateUnread(footerMenuAdapter.indexOfItemStr(
					R.string.footer_menu_message), AccountSession.getGroupTime(), 1);
		} else {
			footerMenuAdapter.updateUnread(footerMenuAdapter.indexOfItemStr(
					R.string.footer_menu_message), 0L, 1);
		}

		int extApplyNumber = userInfo.getExtFriendApplyNumber();
		if (extApplyNumber > 0) {
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
		super.startActivityFromFragment(fragment, intent, requestCode);
	}

	@Override
	public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode) {
		super.startActivityFromFragment(fragment, intent, requestCode);
	}

	@Override
	public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
		super.startActivityFromFragment(fragment, intent, requestCode, options);
	}

	/**
	 * Starts from the invite count and adds each network's entry in the notice map, matched by
	 * sub-domain name: 2 invites plus entries of 3 and 1 give 6. A missing user info, network list
	 * or notice map leaves the count at 0, and the long invite count is narrowed to int.
	 */
	private void computeCommunityNotices(UnreadCount userInfo) {
		List<Network> networks = Network.getNetwroks("ALL");
		communityNoticeCount = 0;
		if (userInfo == null || networks == null || userInfo.getCommunityNotices() == null) {
			return;
		}

		communityNoticeCount = (int) userInfo.getInvite_count();
		for (Network n : networks) {
			if (null == n)
				continue;
			String orgId = n.getSub_domain_name();
			if (userInfo.getCommunityNotices().get(orgId) != null) {
				// The map value is unboxed here, which the null check above allows.
				communityNoticeCount += userInfo.getCommunityNotices().get(orgId);
			}
		}
	}

	private boolean flag;
}
