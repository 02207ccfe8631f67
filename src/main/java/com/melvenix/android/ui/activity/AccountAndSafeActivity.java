/*
 * Shows the account settings screen: the bound phone number, the WeChat bind state, the bound
 * email and the gesture-lock label. It sends taps to the phone-binding, gesture-password and
 * password-edit screens. onCreate inflates the layout and looks up the views before
 * refreshBindState fills them from UserPrefs, so initViews must run first. The phone-binding
 * screens report back through request code 108, and onResume resets the gesture label each time
 * the screen comes back to the front.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.login.ECEditPwdActivity;

public class AccountAndSafeActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private TextView phoneView, gestureView, emailView, wechatView;
	private RelativeLayout bindPhoneLayout, gestureLayout,
			bindEmailLayout, setPwdLayout, bindWechatLayout;
	private ImageView dividerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_accountandsafe);
		initTitleBar(this);
		initViews();
		refreshBindState();
	}

	/**
	 * 刷新绑定状态
	 */
	private void refreshBindState() {
		// Stored values are read once here. An empty phone shows the unbound label. When
		// StringUtils.isNullString reports the email missing, the email row, its text and the
		// divider are all hidden rather than showing a blank value.
		final String bindPhone = UserPrefs.getBindPhone();
		if (StringUtils2.isEmpty(bindPhone)) {
			phoneView.setText("未绑定");
		} else {
			phoneView.setText(bindPhone);
		}
		if (UserPrefs.isAccountBindedWechat()) {
			wechatView.setText("已绑定");
		} else {
			wechatView.setText("未绑定");
		}
		String str = UserPrefs.getBindEmail();
		if (StringUtils.isNullString(str)) {
			bindEmailLayout.setVisibility(View.GONE);
			emailView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		} else {
			emailView.setText(UserPrefs.getBindEmail());
		}
		// Click listeners are attached here rather than in initViews, so the three rows respond
		// only after this method has run. The WeChat row gets no listener in this class.
		gestureLayout.setOnClickListener(this);
		bindPhoneLayout.setOnClickListener(this);
		setPwdLayout.setOnClickListener(this);
	}

	private void startBindPhone() {
		// The target screen depends on the current binding. With no phone stored, the input screen
		// opens with MobileBindFromWhere 0; otherwise the replace screen opens with the existing
		// number. Both use request code 108, which onActivityResult checks.
		final String bindPhone = UserPrefs.getBindPhone();
		if (StringUtils2.isEmpty(bindPhone)) {
			Intent intent = new Intent(this, MobileBindInputActivity.class);
			intent.putExtra("MobileBindFromWhere", 0);
			startActivityForResult(intent, 108);
		} else {
			Intent intent = new Intent(this, MobileBindReplacePhoneActivity.class);
			intent.putExtra("MobileBindPhoneNumber", bindPhone);
			startActivityForResult(intent, 108);
		}
	}

	private void initViews() {
		phoneView = (TextView) findViewById(R.id.tv_accountandsafe_phone);
		emailView = (TextView) findViewById(R.id.tv_accountandsafe_email);
		bindEmailLayout = (RelativeLayout) findViewById(R.id.rl_accountandsafe_bindemail);
		gestureView = (TextView) findViewById(R.id.tv_setgesture);
		gestureLayout = (RelativeLayout) findViewById(R.id.set_gesture);
		bindPhoneLayout = (RelativeLayout) findViewById(R.id.rl_setting_bindphone);
		dividerView = (ImageView) findViewById(R.id.accountandsafe_line1);
		setPwdLayout = (RelativeLayout) findViewById(R.id.rl_set_pwd);
		bindWechatLayout = (RelativeLayout) findViewById(R.id.rl_setting_bindwechat);
		wechatView = (TextView) findViewById(R.id.tv_accountandsafe_wechat);
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopTitle("账号管理");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 108 is handled. On RESULT_OK with non-null data, the returned
		// MobileBindPhoneNumber is shown directly, without reading UserPrefs again.
		switch (requestCode) {
			case 108:
				if (RESULT_OK == resultCode) {
					if (null != data) {
						final String phone = data.getStringExtra("MobileBindPhoneNumber");
						phoneView.setText(phone);
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.set_gesture:
				ActivityNavigator.startActivity2(this,
						CreateGesturePasswordActivity.class);
				EventReporter.reportEvent(this, "menu_newfeature");
				break;
			case R.id.rl_setting_bindphone:
				startBindPhone();
				break;
			case R.id.rl_set_pwd:
				ActivityNavigator.startActivity2(this, ECEditPwdActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the label follows AppSettings.isAppLocked after the user
		// returns from the gesture screen.
		if (AppSettings.isAppLocked()) {
			gestureView.setText("修改手势密码");
		} else {
			gestureView.setText("启用手势密码");
		}
	}
}
