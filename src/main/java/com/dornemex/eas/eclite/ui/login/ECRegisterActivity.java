/*
 * Runs a phone-and-password login screen. It validates the form, saves the entered account and
 * password to user preferences, switches the environment by the phone number and starts the
 * inherited login request. Once the login is prepared, it opens verification with the active
 * token. The keyboard Next action reaches submitRegister directly, and the click, layout and text
 * listeners built in initViews3 and bindListeners each receive this activity. Shared state such as
 * phoneNumber, password and actionType is inherited from the superclass and written here before
 * requestLogin. On resume it also consumes a pending WeChat authorization and logs in with its
 * code.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.view.LineLinearLayout;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.WeChatAuth;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 登录
 */
public class ECRegisterActivity extends LoginReqBaseFrameActivity implements TextView.OnEditorActionListener {
    private TextView forgetPasswordView;
    private TextView gotoRegisterView;
    EditText passwordEdit;
    EditText phoneNumberEdit;
    Button nextButton;
    View rootView;
    View imageView;

    private String loginMode;
    private AppConfig session = AppConfig.getInstance();
    private LineLinearLayout passwordLayout;
    private LineLinearLayout accountLayout;

    /**
     * Builds the launch intent and marks it with ACTION_EXTRA_FROM set to 1, so it differs from a
     * launch without that extra.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ECRegisterActivity.class);
        intent.putExtra("ACTION_EXTRA_FROM", 1);
        return intent;
    }

    /**
     * Clears phoneNumber first, so a failed check leaves it null rather than holding the previous
     * input. For example, a phone field of "   " trims to empty, shows the empty-number toast,
     * moves focus there and returns false. The password is checked only when validatePassword is
     * true.
     */
    private boolean validateForm(boolean validatePassword) {
        boolean flag = false;
        phoneNumber = null;
        String mobile = KeyboardUtils.getInputText(phoneNumberEdit);
        if (isFieldEmpty(phoneNumberEdit)) {
            ToastUtils2.showMessage("手机号码不能为空");
            phoneNumberEdit.requestFocus();
        } else if (validatePassword && isFieldEmpty(passwordEdit)) {
            ToastUtils2.showMessage("密码不能为空");
        } else if (!StrUtils.isBlankString(mobile)) {
            phoneNumber = mobile;
            flag = true;
        } else {
            ToastUtils2.showMessage("手机号码不合法");
        }
        return flag;
    }

    @Override
    protected void initViews3() {
        super.initViews3();
        rootView = findViewById(R.id.root_view);
        nextButton = (Button) findViewById(R.id.btn_login_next);
        phoneNumberEdit = (EditText) findViewById(R.id.reg_phone_number);
        imageView = findViewById(R.id.view_image);
        passwordEdit = (EditText) findViewById(R.id.inputPassword);
        // The password field is single-line, selects all its text on focus and masks its
        // characters through the password transformation.
        passwordEdit.setSingleLine(true);
        passwordEdit.setSelectAllOnFocus(true);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forgetPasswordView = (TextView) findViewById(R.id.trouble_logging_click);
        forgetPasswordView.setText(R.string.forget_password);
        gotoRegisterView = (TextView) findViewById(R.id.tv_goto_register);

        accountLayout = (LineLinearLayout) findViewById(R.id.account_layout);
        accountLayout.setLeftDrawable(R.drawable.login_tip_phone_light, R.drawable.login_tip_phone_light);
        passwordLayout = (LineLinearLayout) findViewById(R.id.password_layout);
        passwordLayout.setLeftDrawable(R.drawable.login_tip_password, R.drawable.login_tip_password);
        // Third-party login is set up with false, and the inherited phoneView is hidden on this
        // screen.
        setupThirdPartyLogin(false);
        phoneView.setVisibility(View.GONE);
        // The Next button starts disabled before any text is entered. The watchers attached below
        // receive this activity when either field changes.
        nextButton.setEnabled(false);
        passwordEdit.setOnEditorActionListener(this);
        passwordEdit.addTextChangedListener(new RegisterNextTextWatcher(this));
        phoneNumberEdit.addTextChangedListener(new RegisterInputTextWatcher(this));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        bindClickHandler(findViewById(R.id.lg_portrait_border));
        phoneNumberEdit.setOnEditorActionListener(this);
        // A global layout listener on the root view reacts to layout changes, such as the keyboard
        // opening. Clicking the root view goes to a listener that hides the keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new RegisterLayoutListener(this));
        rootView.setOnClickListener(new RegisterHideKeyboardListener(this));
        nextButton.setOnClickListener(new ECRegisterNextClickListener(this));
        forgetPasswordView.setOnClickListener(new ECRegisterForgetClickListener(this));
        gotoRegisterView.setOnClickListener(new ECRegisterPhoneClickListener(this));
    }

    @Override
    protected void onPhoneCheckDone() {
        super.onPhoneCheckDone();
        if (StrUtils.isEmptyOrNullString(phoneNumber)) {
            phoneNumber = UserPrefs.getBindPhone();
        }
        ShellPreferences.getInstance().putString2("login_user_name", AppSettings.stripTestPrefix(phoneNumber));
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    }

    /**
     * The order matters: the environment is switched by the typed number before the password and
     * account are saved. The company number in the session is cleared before requestLogin runs.
     * actionType is set to "register" so the inherited flow can tell this path apart.
     */
    public void registerAccount() {
        actionType = "register";
        AppUtils.hideKeyboard(context);
        phoneNumber = KeyboardUtils.getInputText(phoneNumberEdit);
        UserPrefs.setCurrentInputUserName(phoneNumber);
        EnvironmentConfig.switchEnvironmentByPath(context, phoneNumber);
        password = passwordEdit.getText().toString();
        UserPrefs.setLoginAccount(phoneNumber);
        UserPrefs.setPassword(password);
        session.setCust3gNo("");
        requestLogin();
    }

    @Override
    protected void onLoginPrepared() {
        super.onLoginPrepared();
        goToVerification("ECRegisterActivity", this.activeToken, null);
    }

    /**
     * Wraps the country code in parentheses ahead of the number. For example, countryCode "86" and
     * phoneNumber "5551234" give "(86)5551234". A null part is concatenated as the text "null".
     */
    public String getDisplayPhone() {
        return "(" + this.countryCode + ")" + this.phoneNumber;
    }

    public void submitRegister() {
        if (validateForm(true)) {
            registerAccount();
        }
    }

    /**
     * Whitespace-only input counts as empty. For example, "   " trims to "", whose length is 0, so
     * the result is true.
     */
    protected boolean isFieldEmpty(EditText editText) {
        String text = editText.getText().toString().trim();
        return text == null || text.length() <= 0;
    }

    @Override
    protected void onCodeError(String failMsg) {
        super.onCodeError(failMsg);
        ShellPreferences.getInstance().putString2("login_user_name", AppSettings.stripTestPrefix(phoneNumber));
    }

    @Override
    protected void onSendCodeFailed(String errorMsg) {
        super.onSendCodeFailed(errorMsg);
        ToastUtils.showShort(context, errorMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xtauth_login);
        // initViews3 must run before bindListeners, because the listeners are attached to the
        // views it looks up. Reversing the order would leave those fields null.
        setEnvSwitchEnabled(true);
        initViews3();
        bindListeners();
        // Login mode is set to "normal" only when the inherited from value is 0. Otherwise
        // loginMode stays null.
        if (from == 0) {
            this.loginMode = "normal";
        }
        if (!StrUtils.isBlankString(this.phoneNumber)) {
            this.phoneNumberEdit.setText(this.phoneNumber);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The inherited login callback is released only if one was created.
        if (this.loginCallback != null) {
            this.loginCallback.release();
        }
    }

    /**
     * Both the phone field and the password field use this listener. So Next on either field runs
     * the full validation, including the password check.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // After submitting, the case falls through to return false, so the event counts as
            // unhandled and the editor's default action still runs.
            case EditorInfo.IME_ACTION_NEXT:
                submitRegister();
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
        // Reads the stored WeChat response. It logs in only for a type 1 response that has a
        // non-empty code, passing the code with the "WECHAT" type.
        SendAuth.Resp response = WeChatAuth.getInstance().getAuthResponse();
        if (response != null) {
            if (response.getType() == 1) {
                String code = response.code;
                if (!TextUtils.isEmpty(code)) {
                    loginWithCredentials(null, null, "WECHAT", code, "0", null);
                }
            }
            // The stored response is cleared whenever one was present, even if it was not used.
            // This stops a later resume from handling it again.
            WeChatAuth.getInstance().setAuthResponse(null);
        }
    }

    @Override
    protected void onRegisterFailed(String errorMsg) {
        super.onRegisterFailed(errorMsg);
        ToastUtils.showShort(context, errorMsg);
    }
}
