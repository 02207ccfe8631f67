/*
 * Shows the explanation screen for photo sign-in: it inflates its layout, sets up the inherited
 * title bar, gives it a fixed title and hides the right-hand button.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

/**
 * 拍照签到说明
 */
public class MobilePicSignRecommand extends SwipeBackActivity {
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_picsign_recommand);
		initTitleBar(this);	
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("拍照签到说明");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}
}
