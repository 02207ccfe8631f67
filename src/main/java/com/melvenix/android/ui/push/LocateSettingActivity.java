/*
 * Location-mode settings screen: a radio group is preselected from the stored mode, and changes go
 * to LocateRadioListener. On each pause, locateMode is saved and passed to the map controller's
 * seekTo. The listener is registered before the preselection, so the programmatic check also calls
 * it.
 */
package com.melvenix.android.ui.push;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.location.MapFactory;
import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

public class LocateSettingActivity extends SwipeBackActivity implements OnClickListener {
	private RadioGroup locationGroup;
	int locateMode;
	private void bindListeners(){
		locationGroup.setOnCheckedChangeListener(new LocateRadioListener(LocateSettingActivity.this));
		
		locateMode = AppSettings.getLocationModeSdk();
		
		// 1 selects GPS, 0 selects network positioning
		if(locateMode == 1){
			locationGroup.check(R.id.gps_rb);
		}else if (locateMode == 0) {
			locationGroup.check(R.id.network_rb);
		}
	}
	private void initViews(){
		locationGroup = (RadioGroup) findViewById(R.id.location_set);
	}
	@Override
	public void onClick(View v) {
		// No view uses this handler's cases, so clicks do nothing here.
		switch (v.getId()) {
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locate_setting);
		initTitleBar(this);
		initViews();
		bindListeners();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Writes back on every pause, even when the mode is unchanged.
		AppSettings.setLocationModeSdk(locateMode);
		MapFactory.createMapController(this.getApplicationContext()).seekTo(locateMode);
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopTitle("定位设置");
		titleBar.setTopLeftClickListener(new LocateCloseListener(LocateSettingActivity.this));
	}

}
