/*
 * Lock screen where the user draws the gesture password to get back into the app. It shows the
 * user's avatar and name and passes the lock view's events to GesturePatternListener. It also
 * builds the cancel, wrong-password and registration-code dialogs, whose buttons are handled by
 * separate listener classes. The forget path opens the verification code screen with phone, action
 * and origin extras. Back presses go to the home screen instead of leaving the lock, and every
 * finish resets the session level.
 */
package com.melvenix.android.unlockgesture;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dailog.EditDialog;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CountdownHelper;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.PhoneGetCodeRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.login.ECVerificationCodeActivity;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

/**
 * 手势密码界面
 */
public class UnlockGesturePasswordActivity extends MelveNixFragmentActivity {

	private static final String GESTURE_KEY_PREF = "gesture.key";

	/**
	 * 30 * 1000 = 30000 milliseconds, that is 30 seconds.
	 */
	public static int lockTimeout = 30 * 1000;
	LockPatternView lockPatternView;

	TextView wrongPasswordText;

	Animation shakeAnimation;

	String lastInput;

	int wrongCount = 0;

	private TextView forgetPasswordText;
	private TextView usernameText;

	private ImageView avatarView;
	private String phone;

	/**
	 * Cancelled in onDestroy when set, so a running countdown does not outlive the screen.
	 */
	private CountDownTimer lockCountdown = null;

	CountdownHelper verifyHelper;

	EditDialog cancelDialog = null;

	/**
	 * Reused across calls to startVerifyCodeActivity, and each call overwrites the same three
	 * keys.
	 */
	private Bundle extras = new Bundle();
	/**
	 * Stays empty until onForgetPassword sets it.
	 */
	private String action = "";

	public static final String EXTRA_PHONE = "mPhone";
	public static final String EXTRA_ACTION = "action";

	public static final String EXTRA_FROM_REGISTER = "from_register";

	@Override
	protected boolean isUnlockGestureEnabled() {
		return false;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_unlock);
		avatarView = (ImageView) findViewById(R.id.gesturepwd_user_im);

		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		// patternListener is given a value by a field initializer, so it already exists here even
		// though it is declared further down.
		lockPatternView.setOnPatternListener(patternListener);
		lockPatternView.setTactileFeedbackEnabled(true);
		wrongPasswordText = (TextView) findViewById(R.id.gesturepwd_wrongpwd_tv);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		// initViews must run first, because initAvatarAndName sets a listener and text on the
		// views it looks up; otherwise those fields would be null.
		initViews();
		initAvatarAndName();
	}

	final void showCancelDialog() {
		// The result is cast to EditDialog and kept in cancelDialog.
		cancelDialog = (EditDialog) DialogUtils
				.showFourFieldDialog(
						this,
						"确认取消手势密码",
						getResources()
								.getString(R.string.dialog_gesture_cancel),
						"", "取消", new LogoutDialogListener(this), "确定",
						new PasswordConfirmListener(this), true);

	}

	final void showWrongPasswordDialog() {
		DialogUtils.showButtonDialogOptions(this, "密码错误", "请你选择以下操作", "重试",
				new ForgotPasswordDialogListener(this), "找回密码",
				new ReloginDialogListener(this), true, true);
	}

	final void onForgetPassword() {
		// Sets the action before starting, because startVerifyCodeActivity reads the field.
		action = "forget";
		startVerifyCodeActivity();
	}

	final void showToast(String errorMsg) {
		ToastUtils2.show(errorMsg);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (lockCountdown != null)
			lockCountdown.cancel();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// back sends the app to the home screen instead of leaving the lock
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent topIntent = new Intent(Intent.ACTION_MAIN);
			topIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			topIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(topIntent);
			ret = true;
		} else {
			// Other keys keep the default handling. Returning true for back marks it as consumed,
			// so the activity is not closed.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void setupTitleBar() {
		super.setupTitleBar();
	}

	protected LockPatternView.PatternViewListener patternListener = new GesturePatternListener(this);

	Runnable clearTask = new ClearPatternTask2(this);

	public void initAvatarAndName() {
		forgetPasswordText
				.setOnClickListener(new ForgotPatternListener(this));

		final String profileImageUrl = UserPrefs.getUser().profileImageUrl;
		ImageLoaderUtils.displayRoundedImage(
				ImageLoaderUtils.appendSpecParam(profileImageUrl, 180),
				avatarView, R.drawable.common_img_people, false, 12);

		usernameText.setText(CurrentUser.get().name);
	}

	public void startVerifyCodeActivity() {
		// 获取验证码
		extras.putString(EXTRA_PHONE, phone);
		// phone holds the number from the last sendVerifyCode call, or null before any such call.
		extras.putString(EXTRA_ACTION, action);
		extras.putString(EXTRA_FROM_REGISTER, "xtlogin");

		ActivityNavigator.startActivityWithBundle(this,
				ECVerificationCodeActivity.class, extras);
		// Replaces the default animation with a slide in from the right; it must come right after
		// the start call to apply.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void finish() {
		// Every path that finishes the screen sets AccountSession.defaultLevel to 200 before
		// closing.
		AccountSession.defaultLevel = 200;
		super.finish();
	}

	public void initViews() {
		forgetPasswordText = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
		usernameText = (TextView) findViewById(R.id.gesturepwd_username_tv);
	}

	public void showRegCodeDialog(String phone) {
		// Formats the phone into the message, and the confirm button's NamedDialogListener also
		// receives the phone.
		String content = String.format(getString(R.string.reg_code102_str_message), phone);
		
		DialogUtils.showButtonDialogOptions(this,
				getString(R.string.reg_code102_str_title), content, "取消",
				new EmptyDialogListener(this), "确定",
				new NamedDialogListener(this, phone), true, true);
	}

	public void sendVerifyCode(String phone) {
		PhoneGetCodeRequest request = new PhoneGetCodeRequest();
		// Remembers the phone for a later startVerifyCodeActivity, then sends the code request.
		// The outcome goes to LoginResultCallback, and the reply is read into an empty response
		// object.
		this.phone = phone;
		request.setPhone(phone);

		RequestHelper.execute4(this, request, new EmptyOpenAccessResponse(),
				new LoginResultCallback(this));
	}
}
