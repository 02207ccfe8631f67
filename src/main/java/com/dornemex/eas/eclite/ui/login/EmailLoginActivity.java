/*
 * Email-and-password login screen that runs its requests through LoginReqBaseFrameActivity.
 * onCreate builds the views and wires the listeners. It then reads the launch intent, which can
 * prefill both fields and push cust3gNo, the token and its type into AppConfig, and finally raises
 * the keyboard. Submitting, from the button or the keyboard's Go action, checks the fields and the
 * email pattern, stores the account in UserPrefs, copies the address into phoneNumber and calls
 * requestLogin. The base-class callbacks then either broadcast the login-succeed action, open
 * company selection or retry, and onResume consumes any pending WeChat authorization.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import com.melvenix.android.ui.view.LineLinearLayout;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.WeChatAuth;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.regex.Pattern;

public class EmailLoginActivity extends LoginReqBaseFrameActivity implements TextView.OnEditorActionListener {

    private String userName;

    View rootView;

    EditText emailInput;

    EditText passwordInput;

    View viewImage;

    Button nextButton;

    private TextView troubleLoggingView;

    private TextView gotoRegisterView;

    private LineLinearLayout accountLayout;

    private LineLinearLayout passwordLayout;

    /**
     * True only while the fields hold values prefilled from the intent; readIntentExtras passes it
     * to setCloudEnabled, and resetLoginState clears it.
     */
    private boolean autoFilled;

    private String cust3gNo;

    /**
     * These start as empty strings, but readIntentExtras can set them to null when the intent
     * lacks the extras.
     */
    private String thirdToken = "";
    private String tokenType = "";

    /**
     * Compiled on the first valid submit in submitLogin and reused after that.
     */
    private Pattern emailPattern;
    private AppConfig loginManager = AppConfig.getInstance();
    private com.dornemex.config.prefs.UserPrefs preferences = com.dornemex.config.prefs.UserPrefs.getInstance();
    private boolean fromXtLogin = false;
    /**
     * Created when the activity is constructed, so initViews can attach it to nextButton.
     */
    private View.OnClickListener clickListener = new NextClickListener(this);

    @Override
    protected boolean isEmailLoginMode() {
        return true;
    }

    /**
     * Must run after initViews, because every field it dereferences is assigned there; the next
     * button starts disabled here.
     */
    private void initListeners() {
        bindClickHandler(findViewById(R.id.lg_portrait_border));
        emailInput.setOnEditorActionListener(this);
        passwordInput.setOnEditorActionListener(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        rootView.setOnClickListener(new KeyboardHideClickListener(this));
        troubleLoggingView.setOnClickListener(new ForgetPasswordClickListener(this));
        gotoRegisterView.setOnClickListener(new RegisterClickListener(this));
        nextButton.setEnabled(false);
        passwordInput.setOnEditorActionListener(this);
        passwordInput.addTextChangedListener(new EmailInputWatcher(this));
        emailInput.addTextChangedListener(new PasswordInputWatcher(this));
    }


    /**
     * Stores the user name, with the test prefix stripped, under login_user_name, then broadcasts
     * the login-succeed action that LoginBaseFrameActivity's receiver registers for in onCreate.
     */
    private void onLoginSucceeded() {
        final ShellPreferences shellPreferences = ShellPreferences.getInstance();
        shellPreferences.putString2("login_user_name", AppSettings.stripTestPrefix(userName));//email login
        Intent intent = new Intent("com.dornemex.xt.login_succeed");
        sendBroadcast(intent);
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(emailInput, 0);
    }

    /**
     * Drops the prefilled third-party login: it clears the local flag and tokens and blanks the
     * matching client id, secret and cloud flag in AppConfig. onEditorAction calls this before a
     * Go submit when the fields no longer match what was loaded.
     */
    final void resetLoginState() {
        autoFilled = false;
        tokenType = "";
        thirdToken = "";
        loginManager.setClientId("");
        loginManager.setCloudEnabled(false);
        loginManager.setClientSecret("");
    }

    final boolean hasCredentialsChanged() {
        return !emailInput.getText().toString().equals(userName) ||
                !passwordInput.getText().toString().equals(password);
    }


    /**
     * 从 {@link android.content.Intent}中读取相关参数。
     */
    private boolean readIntentExtras() {
        // Identity, password and token_type come first. If identity is blank, the older keys
        // userName, password and token are tried instead.
        Intent intent = getIntent();
        cust3gNo = intent.getStringExtra("cust3gNo");
        userName = intent.getStringExtra("identity");
        password = intent.getStringExtra("password");
        tokenType = intent.getStringExtra("token_type");//TOKEN类型
        thirdToken = intent.getStringExtra("third_token");
        if (StrUtils.isBlankString(userName)) {
            userName = intent.getStringExtra("userName");
            password = intent.getStringExtra("password");
            thirdToken = intent.getStringExtra("token");
        }

        // Without a cust3gNo, nothing is prefilled and AppConfig is left alone; onCreate does not
        // use the result.
        if (StrUtils.isBlankString(cust3gNo)) {
            return false;
        }
        autoFilled = true;
        emailInput.setText(userName);
        passwordInput.setText(password);
        autoFilled = true;

        if (!StrUtils.isBlankString(cust3gNo)) {
            loginManager.resetCust3gNo(cust3gNo);
        }
        UserPrefs.setLoginAccount(userName);
        // autoFilled is always true at this point, so a prefilled login switches cloud mode on and
        // hands the token and type to AppConfig.
        loginManager.setCloudEnabled(autoFilled);
        loginManager.setClientSecret(thirdToken);
        loginManager.setClientId(tokenType);
        return true;
    }


    /**
     * Reuses the phone-number layout as an email field by giving it an email hint and email input
     * type.
     */
    private void initViews() {
        this.rootView = findViewById(R.id.root_view);
        this.emailInput = (EditText) findViewById(R.id.reg_phone_number);
        this.emailInput.setHint("请输入邮箱地址");
        this.emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setSingleLine(true);

        this.passwordInput = (EditText) findViewById(R.id.inputPassword);
        this.passwordInput.setSingleLine(true);
        this.passwordInput.setSelectAllOnFocus(true);
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        this.nextButton = (Button) findViewById(R.id.btn_login_next);
        this.nextButton.setOnClickListener(clickListener);

        this.troubleLoggingView = (TextView) findViewById(R.id.trouble_logging_click);
        this.gotoRegisterView = (TextView) findViewById(R.id.tv_goto_register);

        this.viewImage = findViewById(R.id.view_image);

        this.accountLayout = (LineLinearLayout) findViewById(R.id.account_layout);
        accountLayout.setLeftDrawable(R.drawable.login_tip_email, R.drawable.login_tip_email);
        this.passwordLayout = (LineLinearLayout) findViewById(R.id.password_layout);
        passwordLayout.setLeftDrawable(R.drawable.login_tip_password, R.drawable.login_tip_password);

        // Binds the third-party icon row with usePasswordEmail false. The email icon is hidden
        // afterwards, because this screen already is email login; emailView only exists once that
        // call has run.
        setupThirdPartyLogin(false);
        emailView.setVisibility(View.GONE);
    }

    @Override
    protected void onPhoneCheckDone() {
        super.onPhoneCheckDone();
        onLoginSucceeded();
    }

    /**
     * Clears cust3gNo in AppConfig and stores the stripped account and the password; onLoginFailed
     * calls this before retrying.
     */
    public void saveCredentials() {
        loginManager.setCust3gNo("");
        UserPrefs.setLoginAccount(AppSettings.stripTestPrefix(userName));
        UserPrefs.setPassword(password);
    }

    public void submitLogin() {
        hideSoftKeyboard();
        userName = emailInput.getText().toString();
        password = passwordInput.getText().toString();

        if (StrUtils.isBlankString(userName)) {
            DialogHelper.showAlert(activity, "邮箱地址不能为空！");
        } else if (StrUtils.isBlankString(password)) {
            DialogHelper.showAlert(activity, ToastUtils2.getStringById(R.string.alert_password_is_empty));
        } else {
            if (emailPattern == null)
                emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            if (emailPattern.matcher(userName).matches()) {

                UserPrefs.setCurrentInputUserName(userName);
                // The environment is chosen from the typed address before any credentials are
                // stored.
                EnvironmentConfig.switchEnvironmentByPath(activity, userName);
                loginManager.setCust3gNo(cust3gNo);
                UserPrefs.setLoginAccount(userName);
                UserPrefs.setPassword(password);
                // The address goes into phoneNumber because that is the field the base class sends
                // on as mPhone in openSelectCompany and goToVerification.
                phoneNumber = userName;
                requestLogin();
            } else {
                DialogHelper.showAlert(activity, "请输入正确的邮箱地址");
            }
        }
    }


    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Hides the keyboard only when some view holds focus and the input method is active,
        // because hideSoftInputFromWindow needs that view's window token.
        if (view != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * If the failed login left any enterprises in the list, the user picks one on
     * ECSelectCompanyActivity; otherwise the credentials are saved and requestLogin runs again.
     */
    @Override
    protected void onLoginFailed() {
        super.onLoginFailed();
        if (enterprises.size() > 0) {
            openSelectCompany();
        } else {
            saveCredentials();
            requestLogin();
        }
    }

    /**
     * Still records the user name and sends the login-succeed broadcast, but reports a false
     * result to RegisterFlowUtil.
     */
    @Override
    protected void onCodeError(String msg) {
        super.onCodeError(msg);
        onLoginSucceeded();
        RegisterFlowUtil.getInstance().onLoginResult(activity, false);

    }

    @Override
    protected void onSendCodeFailed(String msg) {
        super.onSendCodeFailed(msg);
        ToastUtils.showShort(activity, msg);
    }

    /**
     * The order matters: the layout must be set before initViews, the views must exist before
     * initListeners, and the watchers are attached before readIntentExtras calls setText, so they
     * also see the prefilled text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_xtauth_login);
        setEnvSwitchEnabled(true);
        initViews();
        initListeners();
        readIntentExtras();
        showSoftKeyboard();
    }

    /**
     * Next moves focus to the password field. Go submits, first dropping the prefilled token if
     * the fields were edited. Returning false lets the input method keep its default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                passwordInput.requestFocus();
                break;
            case EditorInfo.IME_ACTION_GO:
                if (hasCredentialsChanged()) {
                    resetLoginState();
                }
                submitLogin();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showSoftKeyboard();
        // A true kick_off extra is set back to false on the incoming intent.
        if (intent.getBooleanExtra("kick_off", false)) {
            intent.putExtra("kick_off", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();

        // When remember-password is off, the password is cleared on every resume, including the
        // one after prefilling.
        if (!preferences.isRememberPassword()) {
            passwordInput.setText("");
        }

        //微信登录
        final SendAuth.Resp resp = WeChatAuth.getInstance().getAuthResponse();
        if (resp != null) {
            // Only a response of type 1 with a non-empty code starts a login, passed to
            // loginWithCredentials as WECHAT with the code. The stored response is cleared in
            // every case, so each one is handled only once.
            if (resp.getType() == 1) {//login
                String code = resp.code;
                if (!TextUtils.isEmpty(code)) {
                    loginWithCredentials(null, null, "WECHAT", code, "0", null);
                }
            }
            WeChatAuth.getInstance().setAuthResponse(null);
        }
    }
}
