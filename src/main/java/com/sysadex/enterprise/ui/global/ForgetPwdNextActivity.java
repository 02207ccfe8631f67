/*
 * Second step of a password reset: reads the mobile number and verification code passed in by the
 * previous screen, lets the user type a new password with a show/hide toggle, and submits all
 * three through UserApi.resetPasswordByPhone. The trimmed password must be 6 to 20 characters long
 * before any request is made. The reply goes to ResetPasswordCallback or ResetErrorCallback, each
 * given this activity.
 */
package com.sysadex.enterprise.ui.global;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

// 忘记密码第二环节页面。
public class ForgetPwdNextActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;

	private String mobileNo;
	private String verifyCode;

	private EditText            passwordEdit;
	private RelativeLayout      togglePasswordLayout;
	private ImageView           toggleIcon;
	private TextView            resetButton;
	/**
	 * Tracks the current toggle state; the password starts hidden, matching the layout's default
	 * transformation.
	 */
	private boolean passwordVisible=false;

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("填写新密码");
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new NextBackClickListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent=getIntent();
		mobileNo=intent.getStringExtra("mobileNo");
		// Reads the extras "mobileNo" and "vcode"; if either is absent its field stays null and is
		// sent as null.
		verifyCode=intent.getStringExtra("vcode");
	}

	@Override
	protected void setupListeners() {
		super.setupListeners();
		togglePasswordLayout.setOnClickListener(this);
		resetButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The length checks use the trimmed text, so "  abc123  " counts as 6 characters and
		// passes.
		String password=passwordEdit.getText().toString().trim();
		switch (view.getId()){
			case R.id.rlAlterPassword:
				// Applies the opposite of the current state, then flips the flag below so that the
				// next tap reverses it.
				if(passwordVisible){
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					toggleIcon.setImageResource(R.drawable.password_normal);
				}else{
					// HideReturnsTransformationMethod shows the password as plain text.
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					toggleIcon.setImageResource(R.drawable.password_press);
				}
				passwordVisible=!passwordVisible;
				break;
			case R.id.btnResetPassword:
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showShortToastAppContext("密码不能为空哦！");
				}else if (password.length() < 6) {
					ToastUtils.showShortToastAppContext("密码不能少于6位字符哦！");
				}else if (password.length() >20) {
					ToastUtils.showShortToastAppContext("密码不能超过20位字符哦！");
				}else{
					// The trimmed password is what gets sent, together with the number and code
					// from the intent.
					UserApi.resetPasswordByPhone(mobileNo,password,verifyCode,new ResetPasswordCallback(this),new ResetErrorCallback(this));
				}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd_next);
		findViews();
		setupTitleBar();
		setupListeners();
		// initData runs last, but still before any click can arrive, so mobileNo and verifyCode
		// are set before reset can be tapped.
		initData();
	}

	@Override
	protected void findViews() {
		super.findViews();
		titleBar = (TitleBar) findViewById(R.id.titlebar);

		passwordEdit=(EditText)findViewById(R.id.txtPassword);
		togglePasswordLayout=(RelativeLayout)findViewById(R.id.rlAlterPassword);
		resetButton=(TextView)findViewById(R.id.btnResetPassword);
		toggleIcon=(ImageView)findViewById(R.id.ivPasswordAlter);

	}

}
