/*
 * Links a WiFi network to an attendance setting. The launching intent supplies the setting id, a
 * point name, the SSID and the BSSID, and the point and SSID are shown as labels. Tapping the link
 * button shows a progress dialog and posts the SSID, BSSID and setting id through the primary
 * network engine. showSetupSuccessDialog and submitBinding are package-private follow-up steps:
 * the dialog offers to notify all employees, and submitBinding sends the network and setting ids
 * in a second request.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

public class WifiSignRelevanceActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Extra keys the launcher must use; readAttendSetId reads all four of them from the intent
	 * extras.
	 */
	public static final String POINT_KEY = "wifireleavance_pointkey";

	public static final String SSID_KEY = "wifireleavance_ssidkey";

	public static final String ATTEND_SET_ID_KEY = "wifireleavance_attendsetidkey";

	public static final String BSSID_KEY = "wifireleavance_bssidkey";

	private TextView pointView, ssidView, relevanceWifiButton;

	String pointName, ssidName;

	private String attendSetId, bssid;

	private void setClickListeners() {
		pointView.setOnClickListener(this);
		ssidView.setOnClickListener(this);
		relevanceWifiButton.setOnClickListener(this);
	}

	private void loadLabels() {
		pointView.setText(pointName);
		ssidView.setText(ssidName);
	}

	private void relevanceWifi() {

		// The progress dialog is shown before the request starts, and this method does not dismiss
		// it.
		ProgressDialogHelper.getInstance().showDialog(this, "请稍后", true, true);
		// 将wifi名称、BSSID和考勤设置ID上传给服务端，以关联wifi与网点
		FormRequest formRequest = AttendanceRequests.relateWifiWithAttendSet(ssidName, bssid, attendSetId);
		NetworkHub.getInstance().getPrimaryEngine()
				.execute(formRequest, getApplicationContext(),
						new WifiSignRelevanceCallback(this));
	}
	
	final void showSetupSuccessDialog(final  String networkId, final String attendSetId) {
		// The message embeds ssidName through string concatenation, so it reads "null" if the SSID
		// extra was missing.
		DialogUtils.showButtonDialogOptions(
				WifiSignRelevanceActivity.this,
				"WIFI设置成功",
				"员工连接到"+ssidName+"就可以自动签到了，请赶紧通知你们的小伙伴们吧。",
				"不用了", new WifiSignRelevanceCancelListener(this),
				"通知所有员工", new WifiSignRelevanceConfirmListener(this, networkId, attendSetId), true, true);
	}

	final void submitBinding(String networkId, String attendSetId) {
		// Same pattern as relevanceWifi: show the progress dialog, then send the notify request
		// with the ids the caller supplies.
		ProgressDialogHelper.getInstance().showDialog(this, "请稍后", true, true);

		FormRequest formRequest = AttendanceRequests
				.notifyNetworkAfterRelation(networkId, attendSetId);
		NetworkHub.getInstance().getPrimaryEngine()
				.execute(formRequest, getApplicationContext(),
						new WifiSignNotifyCallback(this));
	}

	private void initViews() {
		pointView = (TextView) findViewById(R.id.tv_wifireleavance_point);
		ssidView = (TextView) findViewById(R.id.tv_wifireleavance_ssid);
		relevanceWifiButton = (TextView) findViewById(R.id.tv_releavance_wifi);
	}
	
	private void readAttendSetId() {
		// The intent must carry extras, or getExtras() returns null and this throws. A missing key
		// leaves its field null.
		attendSetId = this.getIntent().getExtras().getString(ATTEND_SET_ID_KEY);
		pointName = this.getIntent().getExtras().getString(POINT_KEY);
		ssidName = this.getIntent().getExtras().getString(SSID_KEY);
		bssid = this.getIntent().getExtras().getString(BSSID_KEY);
	}
	
	@Override
	public void onClick(View v) {
		// pointView and ssidView also send their clicks here but fall into default and do nothing;
		// only the link button acts.
		switch (v.getId()) {
		case R.id.tv_releavance_wifi:
			relevanceWifi();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wifisignreleavance);
		initTitleBar(this);

		// Extras are read first because loadLabels shows pointName and ssidName. The views must be
		// found before loadLabels and setClickListeners use them.
		readAttendSetId();
		initViews();
		loadLabels();
		setClickListeners();
	}

	@Override
    protected void setupTitleBar() {
        super.setupTitleBar();
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setSystemStatusBg(this);
		titleBar.setTopTitle("关联wifi");
		titleBar.setRightBtnStatus(View.INVISIBLE);
    }
}
