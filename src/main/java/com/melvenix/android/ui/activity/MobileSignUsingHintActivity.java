/*
 * Shows a hint screen telling an administrator where to configure mobile attendance points and
 * working hours. onCreate inflates the layout, finds the views, sets the HTML hint and attaches
 * the confirm listener, while setupTitleBar adds a settings button on the right.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

public class MobileSignUsingHintActivity extends SwipeBackActivity {
	Context mContext;
	private ImageView hintImage;
	private TextView hintText;
	private Button confirmButton;
	private TextView locationHintText;
	
	private void initViews() {
		hintImage = (ImageView) findViewById(R.id.show_pic_iv);
		hintText = (TextView) findViewById(R.id.set_hint_tv);
		locationHintText = (TextView) findViewById(R.id.set_location_hint);
		confirmButton = (Button) findViewById(R.id.confirm_to_use_btn);
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new CheckInClickListener(this));
	}
	
	/**
	 * Bolds the hint title, and Html.fromHtml renders the font tag so that the menu path appears
	 * in #ff6600.
	 */
	private void setupHintText() {
		hintText.getPaint().setFakeBoldText(true);
		String str = "请管理员登录网页端（http://portal.example），在"
				      +"<font color=\"#ff6600\">应用>签到>签到设置</font>"
				      		+"中设置移动考勤点和上下班时间。";
		locationHintText.setText(Html.fromHtml(str));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_locations_hint);
		mContext = this;
		initViews();
		setupHintText();
		bindListeners();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		getTitleBar().setTopTitle(R.string.mobile_checkin);
		getTitleBar().setRightBtnText(R.string.mobile_setting);
		getTitleBar().setTopRightClickListener(new CheckInSetupClickListener2(this));
	}
}
