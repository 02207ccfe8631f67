/*
 * Base login screen that holds the network requests and dialogs shared by its subclasses: phone
 * check, verify-code check, token or password login, email activation, third-party sign-in and a
 * hidden switch for choosing the server environment. Each request is sent with a callback object
 * built around this activity, and the empty protected hooks such as onLoginFailed or onCodeError
 * give subclasses points to override. Inherited fields phoneNumber, password, lastInput and
 * fromWhere must be filled before the request methods that read them are called. The environment
 * button appears only when setEnvSwitchEnabled(true) is called before onStart.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenix.android.config.RuntimeConfig;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.PrivateServerInfoPage;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.LoginDialogUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.WeChatAuth;
import com.sysadex.enterprise.R;
import com.dornemex.account.login.LoginManager;
import com.dornemex.app.api.ActiveUserEmailRequest;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.app.api.VerifyCheckCodeRequest;
import com.dornemex.config.DesUtils;
import com.dornemex.eas.eclite.openaccess.AccessNumbersResponse;
import com.dornemex.eas.eclite.openaccess.CheckCodeResponse;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.GetCodeRequest;
import com.dornemex.eas.eclite.openaccess.PhoneGetCodeRequest;
import com.dornemex.eas.eclite.openaccess.SendByTokenRequest;
import com.dornemex.eas.eclite.openaccess.ValidateCheckCodeRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHandle;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginReqBaseFrameActivity extends LoginBaseFrameActivity {

	/**
	 * Set only by requestLogin, from the handle that LoginManager.login returns.
	 */
	protected RequestHandle pendingRequest;
	/**
	 * Read from the launching intent in onCreate; stays null when the extra is absent.
	 */
	protected String activeToken;
	/**
	 * Shared by both login paths in doLogin, so the token and the password login report to the
	 * same listener.
	 */
	RegisterFlowUtil.LoginListener loginListener = new LoginFlowListener(this);
	/**
	 * Defaults to false, so addEnvSwitchButton does nothing unless a caller enables it before
	 * onStart runs.
	 */
	private boolean envSwitchEnabled;
	/**
	 * Created lazily by showLoadingDialog and then reused across calls.
	 */
	PrivateServerInfoPage loadingDialog;
	private BottomListDialog environmentDialog;

	@SuppressWarnings("deprecation")
	final void showPasswordMismatchDialog() {
		DialogUtils.showButtonDialog(activity, null, "密码与用户名不匹配！如果忘记密码，请点击手机验证码登录重置", "取消", null, "验证码登录", new ForgetPhoneDialogListener(this));
	}

	@SuppressWarnings("deprecation")
	final void showNotRegisteredDialog(){
		DialogUtils.showButtonDialog(activity, null, "用户还没注册，请点击注册加入云之家", "取消", null, "注册", new RegisterRedirectListener(this));
	}

	/**
	 * Lists seven environments and appends "(已选)" to the one whose code equals
	 * AppSettings.getServerType. Codes do not follow list order: positions 0 to 6 map to codes 0,
	 * 1, 2, 6, 3, 4, 7, so server type 6 marks the fourth entry.
	 */
	final void showEnvironmentDialog() {
		// The dialog is built once and reused, and touching outside it does not dismiss it.
		if(environmentDialog == null) {
			environmentDialog = new BottomListDialog(activity);
			environmentDialog.setCanceledOnTouchOutside(false);
		}

		final int checked = AppSettings.getServerType();

		String selected = "(已选)";

		final ArrayList<String> texts = new ArrayList<>();

		StringBuilder sb = new StringBuilder();
		sb.append("正式环境");
		sb.append(checked == 0 ? selected : "");

		texts.add(sb.toString());

		sb = new StringBuilder();
		sb.append("dev开发环境");
		sb.append(checked == 1 ? selected : "");
		final String devText = sb.toString();
		texts.add(devText);

		sb = new StringBuilder();
		sb.append("kdtest验证环境");
		sb.append(checked == 2 ? selected : "");
		final String kdEnv = sb.toString();
		texts.add(kdEnv);

		sb = new StringBuilder();
		sb.append("QQ验证环境");
		sb.append(checked == 6 ? selected : "");
		final String qqEnv = sb.toString();
		texts.add(qqEnv);

		sb = new StringBuilder();
		sb.append("自定义环境");
		sb.append(checked == 3 ? selected : "");
		final String custom = sb.toString();
		texts.add(custom);

		sb = new StringBuilder();
		sb.append("devtest测试环境");
		sb.append(checked == 4 ? selected : "");
		final String testEnv = sb.toString();
		texts.add(testEnv);

		sb = new StringBuilder();
		sb.append("金山云验证环境");
		sb.append(checked == 7 ? selected : "");
		final String kingStor = sb.toString();

		texts.add(kingStor);

		// The listener gets every label except the first as its own argument so it can match the
		// picked text; the labels include the "(已选)" suffix of the current choice.
		environmentDialog.showTexts(texts, new EnvChoiceListener(this,texts,devText,kdEnv,qqEnv,custom,testEnv,kingStor));
	}

	protected void onActivateFailed(String message) {
	}

	final void showLoadingDialog(){
		if(loadingDialog == null){
			loadingDialog = new PrivateServerInfoPage(activity);
		}

		// The callback is set on every show, not only when the dialog is first built.
		loadingDialog.setCallback(new CustomEnvDialogListener(this));
		loadingDialog.show();
	}

	/**
	 * Adds a 70 by 70 pixel view at the top-right corner with 10 pixel margins, laid over the
	 * existing content by addContentView.
	 */
	private void addEnvSwitchButton() {
		if(envSwitchEnabled) {
			final TextView envSetButton = new TextView(activity);
			envSetButton.setId(R.id.login_env_set_iv);

			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(70, 70);
			lp.topMargin = 10;
			lp.rightMargin = 10;
			lp.gravity = Gravity.RIGHT | Gravity.TOP;

			envSetButton.setBackgroundResource(0);

			envSetButton.setOnClickListener(new LoginActionClickListener(this));

			addContentView(envSetButton, lp);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		addEnvSwitchButton();
	}

	public void setEnvSwitchEnabled(boolean enabled) {
		envSwitchEnabled = enabled;
	}

	protected void onLoginFailed() {
	}

	protected void onLoginPrepared() {
	}

	/**
	 * A null view is ignored, so callers may pass a view that a layout lacks.
	 */
	protected void bindClickHandler(View view) {
		if (view != null) {
			view.setOnClickListener(new LoginButtonClickListener(this));
		}
	}

	/**
	 * 校验手机号, 判断是否能接入
	 */
	protected void checkPhone() {

		GetCodeRequest request = new GetCodeRequest();
		request.setPhone(phoneNumber);
		// phoneNumber must be set first; the reply is parsed into an AccessNumbersResponse and
		// passed to LoginCheckCallback.
		RequestHelper.execute4(this, request, new AccessNumbersResponse(), new LoginCheckCallback(this));

	}
	
	protected void onPhoneCheckResult(AccessNumbersResponse response) {

	}

	protected void onPhoneCheckDone() {};

	protected void requestTokenLogin(final String token, boolean isOtherPhoneRegister) {
		ValidateCheckCodeRequest request = new ValidateCheckCodeRequest();
		request.setPhone(phoneNumber);
		request.setToken(token);
		// Unlike the execute4 calls here, this runs in the background without the activity;
		// isOtherPhoneRegister is handed on to the callback.
		RequestHelper.executeInBackground(request, new CheckCodeResponse(), new LoginUserCallback(this, isOtherPhoneRegister));
	}

	protected void onTokenResult(String token, boolean isOtherPhoneRegister) {
	}

	protected void requestTokenVerify() {
	}

	/**
	 * Chooses the path from the stored token: a non-empty token logs in with it, otherwise the
	 * account and password are used. Notification is off whenever fromWhere is 1; for example
	 * fromWhere 1 passes false to either path, and any other value passes true.
	 */
	protected void doLogin() {
		boolean shouldNotify = true;
		if (shouldShowLoginProgress()) {
			ProgressDialogHelper.getInstance().showLoadingDialog(activity, "请稍候", true, false);
		}
		String token = RuntimeConfig.getToken();
		// Marked before either login call starts.
		RuntimeConfig.loginInProgress = true;
		if (!StrUtils.isEmptyOrNullString(token)) {
			RegisterFlowUtil.getInstance().loginWithToken(activity, loginListener, fromWhere != 1);
		} else {
			Logger.i("HttpRemoter", "token is null");
			// Only an empty phoneNumber triggers the fallback, and the saved account and password
			// are then loaded together.
			if (StrUtils.isEmptyOrNullString(phoneNumber)) {
				phoneNumber = UserPrefs.getLoginAccount();
				password = UserPrefs.getPassword();
			}
			RegisterFlowUtil.getInstance()
					.loginWithPassword(activity, AppSettings.normalizeAccount(phoneNumber), password, loginListener, fromWhere == 1 ? false : shouldNotify);
		}
	}

	/**
	 * 验证码校验请求
	 */
	public void sendVerifyCodeRequest() {
		// The typed code in lastInput is sent in the form DesUtils.encryptDes returns for it and
		// phoneNumber, not as typed.
		String key = DesUtils.encryptDes(phoneNumber, lastInput);
		
		VerifyCheckCodeRequest req = new VerifyCheckCodeRequest();
		req.phone = phoneNumber;
		req.checkCode = key;
		LoginResponse resp = new LoginResponse();
		RequestHelper.execute4(this, req, resp, new NewRegisterCallback(this));
	}

	protected boolean isOtherLoginMode() {
		return false;
	}

	/**
	 * Third-party (WeChat) sign-in: a WeChat code, or the token and openId of an account whose phone
	 * has just been bound. ThirdPartyLoginListener moves on to home, or to phone binding on 2020.
	 */
	public void loginWithCredentials(String accessToken, String openId, String type, String code, String flag, String phone) {
		WeChatAuth.startLogin(activity, accessToken, openId, type, code, flag, phone, new ThirdPartyLoginListener(this), true);
	}

	/**
	 * Whether doLogin shows its own loading dialog: while the enabled flag is set the company login
	 * shows none (see LoginResultHandler.showProgress), so the account login shows one.
	 */
	protected boolean shouldShowLoginProgress() {
		return getEnabledFlag();
	}

	protected void onRegisterFailed(String errMsg) {
	}

	protected boolean isEmailLoginMode() {
		return false;
	}

	/**
	 * Saves a non-empty extra, then shows the login dialog with either the given values or, when
	 * one is missing, the saved pair.
	 */
	protected void showLoginPrompt(String primary, String secondary, String title, String message, String action, String extra) {
		if (!TextUtils.isEmpty(extra)) {
			UserPrefs.setLoginExtra(extra);
		}
		int separatorIndex;
		String resolvedPrimary;
		String resolvedSecondary;
		String savedPair;
		// when a value is missing, fall back to the saved "primary|secondary" pair
		if ((TextUtils.isEmpty(primary) || TextUtils.isEmpty(secondary)) && (savedPair = AppSettings.getSavedAccountPair()) != null
				&& (separatorIndex = savedPair.indexOf("|")) > 0) {
			// For a saved pair "abc|xyz" this gives "abc" here and "xyz" below; a pair with no "|"
			// or one starting with "|" keeps the given values, even empty ones.
			resolvedPrimary = savedPair.substring(0, separatorIndex);
			separatorIndex++;
			resolvedSecondary = savedPair.substring(separatorIndex);
		} else {
			resolvedSecondary = secondary;
			resolvedPrimary = primary;
		}
		LoginDialogUtils.showLoginDialog(activity, resolvedPrimary, resolvedSecondary, title, message, action, null, new LoginSessionListener(this), true);
	}

	/**
	 * An empty email does nothing. An activated flag with a well-formed email sends the activation
	 * request and returns without a dialog; an activated flag with a malformed email only changes
	 * the title; otherwise the default title is used.
	 */
	public void handleEmailLogin(String email, boolean activated) {
		if (!TextUtils.isEmpty(email)) {
			boolean emailValid = false;
			String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(email);
			emailValid = matcher.matches();

			String title = getString(R.string.reg_code102_str_title);
			if (activated) {
				if (emailValid) {
					ActiveUserEmailRequest request = new ActiveUserEmailRequest();
					request.email = email;
					RequestHelper.execute4(this, request, new EmptyOpenAccessResponse(), new EmailSentCallback(this));
					return;
				}
				title = "用户未激活，是否激活？";
			}

			String emailStr = "";
			// Inserts '-' after the third and seventh characters, so "abcdefghi" becomes
			// "abc-defg-hi"; shorter input gets fewer dashes.
			for (int i = 0; i < email.length(); i++) {
				emailStr += email.charAt(i);
				if (i == 2 || i == 6) {
					emailStr += '-';
				}
			}

			String message = String.format(getString(R.string.reg_code102_str_message), emailStr);

			DialogUtils.showButtonDialog(activity, title, message, "取消", new CancelDialogListener2(this), "确定",
					new RegisterConfirmListener(this, email));
		}
	}

	/**
	 * On a first phone login the typed user name decides the label, and the method returns once
	 * one matches; if neither check matches it falls through to the mode checks, and other-login
	 * mode reports nothing.
	 */
	final void reportLoginMethod() {
		if (isPhoneFirstLogin()) {

			if (StringUtils2.isPhoneNumber(UserPrefs.getCurrentInputUserName())) {
				EventReporter.reportEventLabel(activity, "login_ok", "手机号");
				return;
			}
			if (StringUtils2.isEmail(UserPrefs.getCurrentInputUserName())) {
				EventReporter.reportEventLabel(activity, "login_ok", "邮箱");
				return;
			}
		}
		if (isEmailLoginMode()) {
			EventReporter.reportEventLabel(activity, "login_ok", "邮箱");
		} else if (!isOtherLoginMode()) {
			EventReporter.reportEventLabel(activity, "login_ok", "手机号");
		}
	}

	protected void onCodeError(String errMsg) {

	}

	protected void onPasswordError(String errMsg) {

	}

	protected void onSendCodeFailed(String errMsg) {

	}

	protected void onVerifyFailed(String errMsg) {

	}

	/**
	 * The argument is sent as the request's phone value.
	 */
	public void requestVerifyCode(final String token) {
		PhoneGetCodeRequest request = new PhoneGetCodeRequest();
		request.setPhone(token);
		RequestHelper.execute4(this, request, new EmptyOpenAccessResponse(), new LoginStepCallback(this));
	}

	// 是否手机号首次登录
	protected boolean isPhoneFirstLogin() {
		return false;
	}

	/**
	 * The handle is kept in pendingRequest while the login runs.
	 */
	public void requestLogin() {
		if (fromWhere != 1) {
			UserPrefs.getCurrentInputUserName();
		}

		pendingRequest = LoginManager.login(this, new LoginResultHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activeToken = getIntent().getStringExtra("extra_login_activetoken");
	}

	protected void onResetFailed(String errorMessage) {
	}

	/**
	 * A non-empty userId is sent and type stays unset; without it, type becomes "ACTIVE" only when
	 * showCancelButton is false. For example, an empty userId with showCancelButton true sends
	 * only flag and phone.
	 */
	protected void sendActivationRequest(String phone,String flag,boolean showCancelButton,String userId) {
		SendByTokenRequest request = new SendByTokenRequest();
		request.flag = flag;
		request.phone = phone;
		if(!TextUtils.isEmpty(userId)){
			request.userId = userId;
		}else {
			if(!showCancelButton){
				request.type = "ACTIVE";
			}
		}
		RequestHelper.execute4(this, request, new EmptyOpenAccessResponse(), new SimpleRequestCallback(this));
	}
}
