/*
 * Edits the WiFi auto-sign settings kept in UserPrefs: an on/off flag and four HH:mm times (start
 * from/to, end from/to). onCreate finds the views, loads the stored values and then wires the
 * clicks. A tap on a time opens a 24-hour TimePickerDialog seeded from that view's text, while
 * enabled. formatTime and saveTime are package-private helpers: one renders the hour and minute
 * fields, the other stores a string under the preference that matches a view id. The back key
 * returns the stored flag to the caller.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

public class WifiAutoSignSettingActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the boolean enable flag placed in the result when the user presses
	 * back.
	 */
	public static final String ENABLE_KEY="wifisignenablekey";


	private RelativeLayout statusLayout;
	private LinearLayout whatLayout;
	private TextView startFromView, startToView, endFromView, endToView;
	private SwitchCompat enableSwitch;
	/**
	 * Cached copy of the stored flag, updated by refreshSwitch(); while it is false, taps on the
	 * four time views are ignored.
	 */
	private boolean isOpen;


	/**
	 * Hour and minute last parsed in showTimePicker; formatTime() renders them, e.g. 7 and 5 give
	 * "07:05", and 14 and 30 give "14:30".
	 */
	int hour = 0;
	int minute = 0;

	private void loadSavedTimes() {
		String startFromTime = UserPrefs.getWifiAutoSignStartFromTime();
		String startToTime = UserPrefs.getWifiAutoSignStartToTime();
		String endFromTime = UserPrefs.getWifiAutoSignEndFromTime();
		String endToTime = UserPrefs.getWifiAutoSignEndToTime();

		startFromView.setText(startFromTime);
		startToView.setText(startToTime);
		endFromView.setText(endFromTime);
		endToView.setText(endToTime);

		refreshSwitch();
	}
	
	/**
	 * Always re-reads the preference instead of trusting the widget, so both the switch and isOpen
	 * follow what UserPrefs holds.
	 */
	private void refreshSwitch() {
		isOpen = UserPrefs.isOpenWifiSign();
		if (isOpen) {
			enableSwitch.setChecked(true);
		}else{
			enableSwitch.setChecked(false);
		}
	}

	private void setClickListeners() {
		startFromView.setOnClickListener(this);
		startToView.setOnClickListener(this);
		endFromView.setOnClickListener(this);
		endToView.setOnClickListener(this);
		whatLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		enableSwitch.setOnClickListener(this);
	}

	private void initViews() {
		startFromView = (TextView) findViewById(R.id.tv_wifisign_startfrom);
		startToView = (TextView) findViewById(R.id.tv_wifisign_startto);
		endFromView = (TextView) findViewById(R.id.tv_wifisign_endfrom);
		endToView = (TextView) findViewById(R.id.tv_wifisign_endto);
		whatLayout = (LinearLayout) findViewById(R.id.tv_wifisign_what);
		statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
		enableSwitch = (SwitchCompat) findViewById(R.id.mobile_im_check);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 返回时把当前的开关状态带回给上一页
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			Intent intent=new Intent();
			intent.putExtra(ENABLE_KEY, UserPrefs.isOpenWifiSign());
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_wifisign_startfrom:
		case R.id.tv_wifisign_startto:
		case R.id.tv_wifisign_endfrom:
		case R.id.tv_wifisign_endto:
			if (isOpen) {
				// The same id is passed twice: the first locates the TextView to parse, and the
				// second is handed on to the listener.
				showTimePicker(id, id);
			}
			break;
		case R.id.tv_wifisign_what:
			ActivityNavigator.startActivity2(this, MoBileWifiSignRecommandActivity.class);
			break;
		case R.id.status_layout:
		case R.id.mobile_im_check:
			// Both the row and the switch itself flip the stored flag. refreshSwitch then sets the
			// switch from the stored value, which overrides whatever state the click gave the
			// widget.
			UserPrefs.setOpenWifiSign(!UserPrefs.isOpenWifiSign());
			refreshSwitch();
			break;
		default:
			break;
		}
	}

	private void showTimePicker(int flag, int id) {
		//flag为显示时间的控件id，按 HH:mm 解析当前时间
		TextView textView = (TextView) findViewById(flag);
		String timeStr = textView.getText().toString();
		// The text must contain a colon; with none, indexOf gives -1 and substring throws. For
		// example, "08:30" splits into "08" and "30".
		int index = timeStr.indexOf(":");
		String hourStr = timeStr.substring(0, index);
		String minuteStr = timeStr.substring(index + 1);

		// One leading zero is dropped before parsing, so "08" becomes "8" and "00" becomes "0".
		if (hourStr.startsWith("0")) {
			hourStr = hourStr.substring(1);
		}
		if (minuteStr.startsWith("0")) {
			minuteStr = minuteStr.substring(1);
		}
		hour = Integer.parseInt(hourStr);
		minute = Integer.parseInt(minuteStr);
		TimePickerDialog dialog = new TimePickerDialog(this,
				new WifiAutoSignTimeSetListener(this, textView, id), hour, minute, true);
		dialog.show();

	}

	final String formatTime() {
		String hourStr = hour < 10 ? "0" + hour : hour + "";
		String minuteStr = minute < 10 ? "0" + minute : minute + "";
		return hourStr + ":" + minuteStr;
	}

	final void saveTime(String time, int id) {
		// Maps a time view id to its preference; any other id stores nothing.
		switch (id) {
		case R.id.tv_wifisign_startfrom:
			UserPrefs.setWifiAutoSignStartFromTime(time);
			break;
		case R.id.tv_wifisign_startto:
			UserPrefs.setWifiAutoSignStartToTime(time);
			break;
		case R.id.tv_wifisign_endfrom:
			UserPrefs.setWifiAutoSignEndFromTime(time);
			break;
		case R.id.tv_wifisign_endto:
			UserPrefs.setWifiAutoSignEndToTime(time);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wifisign_setting);
		initTitleBar(this);

		// initViews must run first, because loadSavedTimes and setClickListeners dereference the
		// view fields it sets.
		initViews();
		loadSavedTimes();
		setClickListeners();

		bindSettingsObserver();
	}

	private void bindSettingsObserver() {
		getSwipeBackLayout().addSwipeListener(new WifiAutoSignSwipeBackListener(this));
	}
	
	@Override
    protected void setupTitleBar() {
        super.setupTitleBar();
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setSystemStatusBg(this);
		titleBar.setTopTitle("WIFI自动签到设置");
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopLeftClickListener(new WifiAutoSignConfirmClickListener(this));
    }
}
