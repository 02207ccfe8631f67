/*
 * First step of a phone-based password reset: the user enters a mobile number, asks for a
 * verification code, then submits the number and code for checking. Both buttons check that the
 * number is non-empty and in mobile format before any request is made. Sending uses
 * UserApi.sendVcode and checking uses verifyVcode, both with type "2", through callback classes
 * that receive this activity. A daemon Timer posts MSG_COUNTDOWN messages to the handler, and
 * onDestroy cancels that Timer. When the next screen returns RESULT_OK for request code 1, this
 * screen closes too.
 */
package com.sysadex.enterprise.ui.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

/*** 重置密码页面 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private static final int MSG_COUNTDOWN=1;

	private TitleBar titleBar;

	private EditText mobileEdit;
	private EditText verifyCodeEdit;
	TextView         getCodeButton;
	private TextView nextButton;

	private boolean counting=false;
	/**
	 * The true flag makes the timer thread a daemon, so it cannot keep the process alive;
	 * onDestroy cancels it and sets it to null.
	 */
	Timer timer=new Timer(true);
	int countdown=0;

	/**
	 * Runs on the timer's background thread, so it only sends a message and does not touch views
	 * itself; the countdown handler receives the message.
	 */
	class CountdownTask extends TimerTask{
		@Override
		public void run() {
			Message message=new Message();
			message.what=MSG_COUNTDOWN;
			handler.sendMessage(message);
		}
	}

	CountdownTask   countdownTask;

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("验证手机号");
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new BackClickListener(this));
	}


	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * Created while the activity object is being built, before onCreate, so it exists before any
	 * countdown task can post to it.
	 */
	final Handler handler=new ForgetPwdCountdownHandler(this);

	@Override
	protected void setupListeners() {
		super.setupListeners();
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK closes this screen; any other result keeps it open.
		if(requestCode==1 && resultCode== Activity.RESULT_OK){
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		// Both fields are read and trimmed on every click, so leading or trailing spaces never
		// reach validation or the API.
		String mobileNo=mobileEdit.getText().toString().trim();
		String verifyCode=verifyCodeEdit.getText().toString().trim();
		switch (view.getId()){
			case R.id.btnGetVerifyCode:
				if(TextUtils.isEmpty(mobileNo)){
					ToastUtils.showShortToastAppContext("手机号码不能为空哦！");
				}else
				if(!NumberUtils.isMobileNo(mobileNo)){
					ToastUtils.showShortToastAppContext("手机号码格式不正确哦！");
				}else{
					// The code is requested only after the number passes both the empty check and
					// the format check.
					UserApi.sendVcode(mobileNo,"2",new SendCodeCallback(this),new SendCodeErrorCallback(this));
				}
				break;

			case R.id.btnNext:
				if (TextUtils.isEmpty(mobileNo)) {
					ToastUtils.showShortToastAppContext("手机号码不能为空哦！");
				}else if (!NumberUtils.isMobileNo(mobileNo)){
					ToastUtils.showShortToastAppContext("手机号码格式不正确哦！");
				}else if (TextUtils.isEmpty(verifyCode)){
					ToastUtils.showShortToastAppContext("验证码不能为空哦！");
				}else{
					UserApi.verifyVcode(mobileNo,verifyCode,"2",new VerifyCodeCallback(this,mobileNo,verifyCode),new VerifyCodeErrorCallback(this));
				}
				break;
			default:
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		// findViews has to run first, because setupTitleBar and setupListeners use titleBar and
		// the buttons, which are null until it runs.
		findViews();
		setupTitleBar();
		setupListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		// The null check matters because the timer is cleared after it is cancelled.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		super.onDestroy();
	}

	@Override
	protected void findViews() {
		super.findViews();

		titleBar = (TitleBar) findViewById(R.id.titlebar);

		mobileEdit=(EditText)findViewById(R.id.txtMobileNo);
		verifyCodeEdit=(EditText)findViewById(R.id.txtVerifyCode);

		getCodeButton=(TextView)findViewById(R.id.btnGetVerifyCode);
		nextButton=(TextView)findViewById(R.id.btnNext);
	}

}
