/*
 * Email-and-password login screen built on LoginReqBaseFrameActivity, whose requestLogin,
 * phoneNumber, password and enterprises it uses. attemptLogin checks for a non-empty name and
 * password and an email-shaped name, persists the credentials, and hands off to requestLogin. The
 * overridden result hooks then save login state, open company selection, or retry. An intent
 * carrying cust3gNo fills the fields and cloud settings, and onCreate logs in at once. When the
 * user edits the fields, isInputChanged and resetLoginFlags drop that auto-login state before a
 * manual attempt.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.RegisterFlowUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.regex.Pattern;

public class ECLoginActivity extends LoginReqBaseFrameActivity implements TextView.OnEditorActionListener {
    /**
     * Public request code for starting this screen for a result.
     */
    public static final int REQUEST_CODE_LOGIN = 120;
    View rootView;
    /**
     * 用户名与密码的输入框
     */
    EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private String userName;
    private String cust3gNo;
    /**
     * Third-party token and its type come from the launch intent and are written to client secret
     * and client id; resetLoginFlags clears both.
     */
    private String thirdToken = "";
    /**
     * 自动登陆的token类型
     */
    private String tokenType = "";
    /**
     * Config singleton whose cust3gNo, client id, client secret and cloud flag drive auto-login.
     */
    private AppConfig loginSettings = AppConfig.getInstance();
    /**
     * The remember-password setting is read from here in onResume.
     */
    private com.dornemex.config.prefs.UserPrefs loginSession = com.dornemex.config.prefs.UserPrefs.getInstance();
    /**
     * 是否自动登录的标记
     */
    private boolean isAutoLogin;
    /**
     * 按钮监听器
     */
    private View.OnClickListener loginClickListener = new LoginClickListener(this);
    /**
     * 忘记密码的文字按钮
     */
    private TextView forgetPasswordLink;
    /**
     * 注册的按钮
     */
    private TextView registerLink;


    private void bindListeners3() {
        bindClickHandler(findViewById(R.id.lg_portrait_border));
        accountInput.setOnEditorActionListener(this);
        passwordInput.setOnEditorActionListener(this);
        // Layout listener on the root view, bound to this activity.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this));
        rootView.setOnClickListener(new ECLoginHideKeyboardListener(this));
        forgetPasswordLink.setOnClickListener(new ForgetPasswordClickListener2(this));
        registerLink.setOnClickListener(new RegisterClickListener2(this));
    }

    private void saveLoginState() {
        // User name is stored without its test prefix, then the login-succeeded broadcast goes to
        // listeners such as CreateEnterpriseActivity.
        ShellPreferences.getInstance().putString2("login_user_name", AppSettings.stripTestPrefix(userName));
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    }


    private void focusAccountInput() {
        // Focuses the account field and asks the input method to show the keyboard; onNewIntent
        // runs this again.
        accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
        accountInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(accountInput, 0);
    }

    /**
     * Clears every value readIntentExtras set for auto-login so a manual attempt does not reuse
     * the token.
     */
    final void resetLoginFlags() {
        isAutoLogin = false;
        thirdToken = "";
        tokenType = "";
        loginSettings.setClientId("");
        loginSettings.setCloudEnabled(false);
        loginSettings.setClientSecret("");
    }


    /**
     * 判断是否更改了用户名和密码
     */
    final boolean isInputChanged() {
        // Compares against the last values held; a null userName always counts as changed.
        return !accountInput.getText().toString().equals(userName)
                || !passwordInput.getText().toString().equals(password);
    }

    /**
     * @return true 则代表 进入了 自动登录分支
     */
    private boolean readIntentExtras() {
        boolean result = false;
        cust3gNo = getIntent().getStringExtra("cust3gNo");
        // Reads the primary extras first; if "identity" is blank, the name, password and token
        // come from the alternate keys instead.
        userName = getIntent().getStringExtra("identity");
        password = getIntent().getStringExtra("password");
        tokenType = getIntent().getStringExtra("token_type");
        thirdToken = getIntent().getStringExtra("third_token");

        if (StrUtils.isBlankString(userName)) {

            userName = getIntent().getStringExtra("userName");
            password = getIntent().getStringExtra("password");
            thirdToken = getIntent().getStringExtra("token");
        }

        // Auto-login happens only when a non-blank cust3gNo arrives; it fills the inputs so
        // attemptLogin reads them back.
        if (!StrUtils.isBlankString(cust3gNo)) {
            isAutoLogin = true;
            accountInput.setText(userName);
            passwordInput.setText(password);
            isAutoLogin = true;
            // Writes the company id, account, cloud flag and token settings before the login
            // request.
            loginSettings.resetCust3gNo(cust3gNo);
            UserPrefs.setLoginAccount(userName);
            loginSettings.setCloudEnabled(isAutoLogin);
            loginSettings.setClientSecret(thirdToken);
            loginSettings.setClientId(tokenType);
            result = true;
        }
        return result;
    }

    private Pattern emailPattern;

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, ECLoginActivity.class);
        // Marks where the screen was opened from, for code that reads the intent.
        intent.putExtra("ACTION_EXTRA_FROM", 1);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xtkd_login);
        initTitleBar(this);
        titleBar.setTopTitle("邮箱账号登录");
        titleBar.setRightBtnStatus(View.INVISIBLE);
        // Turns on the base class's environment switch for this screen.
        setEnvSwitchEnabled(true);

        initViews();

        bindListeners3();

        // readIntentExtras writes into the inputs, so it runs after initViews; a true result
        // starts login straight away.
        focusAccountInput();
        if (readIntentExtras()) {
            attemptLogin();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rootView = findViewById(R.id.root_view);
        accountInput = (EditText) findViewById(R.id.inputName);
        accountInput.setSingleLine(true);
        passwordInput = (EditText) findViewById(R.id.inputPassword);
        passwordInput.setSingleLine(true);
        passwordInput.setSelectAllOnFocus(true);
        // Masks the password.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        loginButton = (Button) findViewById(R.id.loginSubmitBtn);
        loginButton.setOnClickListener(loginClickListener);
        forgetPasswordLink = (TextView) findViewById(R.id.trouble_logging_click);
        // 设置为带下划线的 忘记密码字符串
        forgetPasswordLink.setText(Html.fromHtml("<u>" + getResources().getString(R.string.forget_password) + "</u>"));
        registerLink = (TextView) findViewById(R.id.tv_goto_register);
        registerLink.setText(Html.fromHtml("<u>注册</u>"));

        // Kept in a field here but not read in this class.
        imageView = findViewById(R.id.view_image);
    }


    View imageView;

    @Override
    protected void onPhoneCheckDone() {
        // After the base class handles the check, login state is saved and broadcast.
        super.onPhoneCheckDone();
        saveLoginState();
    }


    public void saveCredentials() {

        // Clears the company id and stores the stripped user name and password before the retry in
        // onLoginFailed.
        loginSettings.setCust3gNo("");
        UserPrefs.setLoginAccount(AppSettings.stripTestPrefix(userName));
        UserPrefs.setPassword(password);
    }

    /**
     * 尝试登录
     */
    public void attemptLogin() {
        hideSoftKeyboard();
        // Values are read untrimmed, so surrounding spaces reach the blank and email checks.
        userName = accountInput.getText().toString();
        password = passwordInput.getText().toString();

        if (StrUtils.isBlankString(userName)) {
            DialogHelper.showAlert(activity, ToastUtils2.getStringById(R.string.alert_name_is_empty));
            return;
        }

        if (StrUtils.isBlankString(password)) {
            DialogHelper.showAlert(activity, ToastUtils2.getStringById(R.string.alert_password_is_empty));
            return;
        }

        if (emailPattern == null) {
            emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        }
        if (!emailPattern.matcher(userName).matches()) {
            DialogHelper.showAlert(activity, "请输入正确的邮箱地址");
            return;
        }

        UserPrefs.setCurrentInputUserName(userName);
        // The typed address decides which environment the request goes to.
        EnvironmentConfig.switchEnvironmentByPath(activity, userName);

        // cust3gNo is empty on a manual login and keeps its intent value on auto-login.
        loginSettings.setCust3gNo(cust3gNo);

        UserPrefs.setLoginAccount(userName);
        UserPrefs.setPassword(password);

        // The base request reads phoneNumber, so the email is placed there before requestLogin.
        phoneNumber = userName;
        requestLogin();
    }

    @Override
    protected boolean isEmailLoginMode() {
        return true;
    }


    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            // Hides only when something holds focus and the input method is active.
            if (imm.isActive())
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onLoginFailed() {
        super.onLoginFailed();
        // If the base class has companies, the user picks one; otherwise the credentials are
        // resaved and login is retried.
        if (enterprises.size() > 0) {
            openSelectCompany();
        } else {
            saveCredentials();
            requestLogin();
        }
    }

    @Override
    protected void onCodeError(String message) {
        super.onCodeError(message);

        // Saves login state, then reports a failed result to the register flow.
        saveLoginState();
        RegisterFlowUtil.getInstance().onLoginResult(activity, false);
    }

    @Override
    protected void onSendCodeFailed(String message) {
        super.onSendCodeFailed(message);

        ToastUtils.showShort(activity, message);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean rs = false;

        switch (actionId) {

            case EditorInfo.IME_ACTION_NEXT:
                // IME_ACTION_NEXT moves focus to the password field. IME_ACTION_GO clears
                // auto-login state if the text was edited, then logs in.
                passwordInput.requestFocus();
                break;

            case EditorInfo.IME_ACTION_GO:
                if (isInputChanged()) {
                    resetLoginFlags();
                }
                attemptLogin();
                break;

            default:
                break;
        }
        // Always false, so the editor action is not marked as consumed.
        return rs;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        focusAccountInput();
        // A kick-off flag is reset to false on the intent so it is not handled again.
        boolean isKickOff = intent.getBooleanExtra("kick_off", false);
        if (isKickOff) {
            intent.putExtra("kick_off", false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app as hidden to the application object; onResume marks it visible again.
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();

        // Without remember-password, the password field is cleared every time the screen resumes.
        if (!loginSession.isRememberPassword()) {
            passwordInput.setText("");
        }
    }

}
