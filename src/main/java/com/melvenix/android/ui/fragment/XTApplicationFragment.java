package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.app.api.DelAppFromUserRequest;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.portal.AddAppActivity;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.AppGridAdapter;
import com.sysadex.enterprise.R;

import org.askerov.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用页：本地保存的应用宫格，长按进入编辑，可拖动排序、删除应用，"添加应用"打开应用中心。
 * 应用列表在服务端变化时（dfine_app_update_notify）重新从本地读取。
 */
public class XTApplicationFragment extends KDBaseFragment {

	static final int REQUEST_ADD_APP = 1;

	/**
	 * Set when the server's app list changed; AppUpdateReceiver and onResume reload once and
	 * clear it.
	 */
	public static boolean needRefreshOnResume = false;

	DynamicGridView gridView;
	ApplicationGridAdapter adapter;
	PortalAppDao appDao;

	/**
	 * The apps in grid order. Replaced in place, so the adapter and the drag listeners share it.
	 */
	final List<AppInfo> appList = new ArrayList<AppInfo>();

	/**
	 * True while XTAppLoadCallback runs.
	 */
	final AtomicBoolean loadingFlag = new AtomicBoolean(false);

	/**
	 * A reload that was asked for while the grid was in edit mode.
	 */
	boolean pendingRefresh = false;

	/**
	 * True once an item moved during the current drag.
	 */
	boolean isEditing = false;

	/**
	 * Time the current drag started, 0 when no drag runs.
	 */
	long lastEditTime = 0;

	/**
	 * The app picked up last, for the warning on dropping a non-deletable app.
	 */
	AppInfo pendingDeleteApp;

	/**
	 * Network id of the company the grid was loaded for.
	 */
	String currentCompany;

	private AppUpdateReceiver updateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentCompany = UserPrefs.getNetworkId();
		appDao = new PortalAppDao("");
		updateReceiver = new AppUpdateReceiver(this);
		mActivity.registerReceiver(updateReceiver, new IntentFilter("dfine_app_update_notify"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fag_xt_application, container, false);
		gridView = (DynamicGridView) rootView.findViewById(R.id.app_grid_view);
		adapter = new ApplicationGridAdapter(this, appList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new XTAppItemClickListener(this));
		gridView.setOnItemLongClickListener(new XTAppLongClickListener(this));
		gridView.setOnTouchListener(new XTAppTouchListener(this));
		gridView.setOnDragListener(new DynamicGridItemListener(this));
		gridView.setOnDropListener(new DynamicGridDeleteListener(this));
		gridView.setOnEditModeChangeListener(new DynamicGridDragListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fetchAppList();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needRefreshOnResume && !loadingFlag.get()) {
			needRefreshOnResume = false;
			fetchAppList();
		}
		// 延后刷新角标，等宫格显示后再取当前公司
		gridView.postDelayed(new XTAppDelayedRefreshTask(this), 500);
	}

	@Override
	public void onTabReselected(Activity activity) {
		super.onTabReselected(activity);
		if (gridView.isEditMode()) {
			exitEditMode();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADD_APP && resultCode == Activity.RESULT_OK) {
			fetchAppList();
		}
	}

	@Override
	public void onDestroy() {
		if (updateReceiver != null) {
			mActivity.unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Reads the saved apps in the background; XTAppLoadCallback puts them into appList.
	 */
	void fetchAppList() {
		if (loadingFlag.get()) {
			return;
		}
		TaskRunner.sendForResult(null, new XTAppLoadCallback(this));
	}

	/**
	 * Runs the reload that arrived during editing, once the grid has left edit mode.
	 */
	void refreshIfPending() {
		if (pendingRefresh && !gridView.isEditMode()) {
			pendingRefresh = false;
			fetchAppList();
		}
	}

	/**
	 * Shows appList in the grid, leaving delete mode.
	 */
	void reloadGrid() {
		adapter.setDelete(false);
		adapter.replaceApps(appList);
		updateAppBadge(currentCompany);
	}

	/**
	 * Puts the grid into delete mode; the caller notifies the adapter unless notify is true.
	 */
	void refreshGrid(boolean notify) {
		adapter.setDelete(true);
		if (notify) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Leaves edit and delete mode.
	 */
	void exitEditMode() {
		gridView.stopEditMode();
		adapter.setDelete(false);
		adapter.notifyDataSetChanged();
		refreshIfPending();
	}

	void openAddApp() {
		Intent intent = new Intent(mActivity, AddAppActivity.class);
		startActivityForResult(intent, REQUEST_ADD_APP);
	}

	/**
	 * Removes a deletable app from the grid and the local store, and tells the server.
	 */
	void removeApp(AppInfo app) {
		if (app == null || !app.isDeleted()) {
			return;
		}
		appList.remove(app);
		adapter.remove(app);
		appDao.delete(app);
		DelAppFromUserRequest request = new DelAppFromUserRequest();
		request.setAppIds(app.getAppId());
		RequestHelper.executeInBackground(request, new EmptyOpenAccessResponse(),
				new XTAppRefreshCallback(this));
	}

	/**
	 * Marks the check-in entry as new while its flag is set. Nothing changes once the user has
	 * switched to another company than the one the grid shows.
	 */
	void updateAppBadge(String networkId) {
		if (adapter == null || (networkId != null && !networkId.equals(UserPrefs.getNetworkId()))) {
			return;
		}
		String signDrawable = String.valueOf(R.drawable.app_img_qiandao_normal);
		boolean signNew = AppSettings.isAppSignNew();
		for (AppInfo app : appList) {
			if (app != null && signDrawable.equals(app.getDefaultDrawableId())) {
				app.setIsNewApp(signNew);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The grid's adapter: a visible delete button removes its app through the fragment.
	 */
	static class ApplicationGridAdapter extends AppGridAdapter {
		final XTApplicationFragment fragment;

		ApplicationGridAdapter(XTApplicationFragment fragment, List<AppInfo> apps) {
			super(fragment.mActivity, apps);
			this.fragment = fragment;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			View deleteButton = view.findViewById(R.id.local_del_btn);
			AppInfo app = (AppInfo) getItem(position);
			if (deleteButton != null && app != null && isDelete() && app.isDeleted()) {
				deleteButton.setOnClickListener(new ApplicationItemClickListener(this, app));
			}
			return view;
		}
	}
}
