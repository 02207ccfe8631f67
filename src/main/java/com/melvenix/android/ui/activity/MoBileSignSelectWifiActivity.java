/*
 * Shows the Wi-Fi networks received in the intent under CHECKPOINT_WIFI_KEY and lets the user mark
 * each one as selected or not. The type field of each WifiInfo2 holds the selection, with 0
 * meaning checked. Each row's check image keeps a Boolean tag that mirrors this, so
 * toggleWifiCheck can flip the image and the model together. Title-bar, item-click, check-image
 * and swipe-back actions go to separate listener classes, each constructed with this activity.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.domain.WifiInfo2;
import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.adapter.BaseObjectAdapter;

import java.util.ArrayList;

/**
 * 手机签到考勤点wifi选择
 */
public class MoBileSignSelectWifiActivity extends SwipeBackActivity {

	public static final String CHECKPOINT_WIFI_KEY = "checkpointwifikey";
	public static String duplicateSuffix = "_重名";

	private ListView wifiListView;

	private RelativeLayout emptyLayout;

	private WifiListAdapter wifiAdapter;

	/**
	 * loadIntentData replaces this list with the one from the intent; toggleWifiCheck edits its
	 * entries by row position.
	 */
	ArrayList<WifiInfo2> wifiList = new ArrayList<WifiInfo2>();

	// ///////////////////////////////////////////////////////////////////////////
	// 生命周期
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobilesign_selectwifi);
		initTitleBar(this);
		initViews();
		setupAdapter();
		bindListeners();
		loadIntentData();
		loadWifiList();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 初始化
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("可关联WIFI");
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setSystemStatusBg(this);
		// The right-hand button starts hidden.
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopLeftClickListener(new MoBileSignWifiConfirmListener(this));
		titleBar.setTopRightClickListener(new MoBileSignWifiDoneListener(this));
	}

	private void initViews() {
		wifiListView = (ListView) findViewById(R.id.managment_setcheckpointwifi_listview);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_nocheckpointwifi);
	}

	private void setupAdapter() {
		wifiAdapter = new WifiListAdapter(this);
		wifiListView.setAdapter(wifiAdapter);
	}

	private void bindListeners() {
		wifiListView
				.setOnItemClickListener(new MoBileSignWifiItemClickListener(this));
	}

	private void loadIntentData() {
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			// If the extras lack the key, getSerializable returns null and the adapter is left
			// empty.
			wifiList = (ArrayList<WifiInfo2>) bd.getSerializable(CHECKPOINT_WIFI_KEY);
		}
		if (wifiList != null && !wifiList.isEmpty()) {
			wifiAdapter.replaceItems(wifiList);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 逻辑
	private void loadWifiList() {
		// Only registers a swipe-back listener; the networks themselves come from loadIntentData.
		getSwipeBackLayout().addSwipeListener(new MoBileSignSwipeBackListener(this));

	}

	// ///////////////////////////////////////////////////////////////////////////
	// Adapter
	class WifiListAdapter extends BaseObjectAdapter<WifiInfo2> {
		class ViewHolder {
			TextView ssidText;
			TextView bssidText;
			ImageView checkImage;
		}

		public WifiListAdapter(Context ctx) {
			super(ctx, R.layout.checkoint_wifiselect_item);
		}

		@Override
		protected void bindItemView(WifiInfo2 wifiInfo, View view, int position) {
			// Rows are reused, so the ViewHolder cached in the row's tag spares repeated
			// findViewById lookups.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.ssidText = (TextView) view.findViewById(R.id.tv_select_wifi);
				holder.checkImage = (ImageView) view
						.findViewById(R.id.checkpoint_wifi_check);
				holder.bssidText = (TextView) view.findViewById(R.id.tv_wifi_bssid);
				view.setTag(holder);
			}
			holder.ssidText.setText(wifiInfo.ssid);
			// The BSSID is shown only for entries flagged isRepeat, so networks that share an SSID
			// can be told apart.
			if (wifiInfo.isRepeat) {
				holder.bssidText.setVisibility(View.VISIBLE);
				holder.bssidText.setText(wifiInfo.bssid);
			} else {
				holder.bssidText.setVisibility(View.GONE);
			}

			if (wifiInfo.type == 0) {
				holder.checkImage.setImageResource(R.drawable.common_select_check);
				// The Boolean tag mirrors type so that toggleWifiCheck can read the current state
				// from the view.
				holder.checkImage.setTag(Boolean.valueOf(true));
			} else {
				holder.checkImage
						.setImageResource(R.drawable.common_select_uncheck);
				holder.checkImage.setTag(Boolean.valueOf(false));
			}
			holder.checkImage.setOnClickListener(new SignWifiCheckToggleListener(
					this, wifiInfo));
		}
	}

	/**
	 * 切换当前wifi的选择状态
	 */
	final void toggleWifiCheck(View view, int position) {
		// The view must be a row whose tag is the adapter's ViewHolder. A missing image tag counts
		// as unchecked, so the first toggle selects: type becomes 0 and the checked image shows,
		// and a second toggle sets type to 1.
		WifiListAdapter.ViewHolder holder = (WifiListAdapter.ViewHolder) view.getTag();
		boolean preChecked = false;
		Object checkObj = holder.checkImage.getTag();
		if (checkObj != null) {
			preChecked = (Boolean) checkObj;
		}
		if (!preChecked) {
			wifiList.get(position).type = 0;
		} else {
			wifiList.get(position).type = 1;
		}
		holder.checkImage
				.setImageResource(preChecked ? R.drawable.common_select_uncheck
						: R.drawable.common_select_check);
		holder.checkImage.setTag(!preChecked);

	}
}
