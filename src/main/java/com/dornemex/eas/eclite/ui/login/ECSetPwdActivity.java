/*
 * Takes a password after a phone check, either as one field with a reset link or as a new password
 * typed twice, and submits it. onCreate reads the lname mode and the mCheckCode code, DES-encrypts
 * the code with phoneNumber into lastInput, and runs initViews before initListeners builds the
 * chosen layout. validatePasswords stores the plain password and a DES-encrypted copy for
 * submitPasswordRequest to send. The overridden base-flow callbacks save the account, broadcast
 * login success or open company selection.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.RegisterFlowUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.DesUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.openaccess.ChangePasswordRequest;
import com.dornemex.eas.eclite.openaccess.CompanyListResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

public class ECSetPwdActivity extends LoginReqBaseFrameActivity {
    static final int MAX_PWD_LENGTH_LEGACY = 16;
    /**
     * Upper length bound used by validatePasswords, which also requires at least 6 characters, so
     * trimmed lengths from 6 to 18 inclusive pass.
     */
    static final int MAX_PWD_LENGTH = 18;

    static final int REQUEST_CODE_19 = 19;
    static final int REQUEST_CODE_20 = 20;
    private static final int MODE_SET = 0;
    private static final int MODE_RESET = 1;
    Button nextButton;
    private TextView resetPwdText;
    private TextView headTitleText;
    EditText passwordInput;
    EditText confirmPasswordInput;
    private TextView checkPwdText;
    private TextView resetPwdMessageText;
    private ImageView showPwdButton;
    private LinearLayout showPwdLayout;
    private LinearLayout pwdLayout2;
    private String fromRegister;
    private AppConfig sessionManager = AppConfig.getInstance();
    /**
     * 界面模式："input" 为输入密码，否则为设置密码
     */
    private String loginName = "";
    /**
     * 加密后的密码
     */
    private String encryptedPassword = "";

    /**
     * Handler built with this activity; initListeners posts the keyboard runnable on it with a 100
     * ms delay, so the runnable runs after onCreate has returned.
     */
    private Handler mHandler = new SetPwdHandler(this);

    /**
     * Needs the view fields from initViews, since nearly every line here dereferences them.
     */
    private void initListeners() {
        mHandler.postDelayed(new ShowKeyboardRunnable(this), 100L);

        showPwdLayout.setOnClickListener(new PwdVisibilityClickListener(this));

        // The comparison is null-safe: a missing lname extra leaves loginName null or empty, and
        // both fall through to the two-field set layout.
        if ("input".equals(loginName)) {
            showInputMode();
        } else {
            showSetMode();
        }

        nextButton.setEnabled(false);
        passwordInput.addTextChangedListener(new PwdTextWatcher(this));

        confirmPasswordInput.addTextChangedListener(new ConfirmPwdTextWatcher(this));
    }

    /**
     * Reports a completion event chosen by the from_register extra; any other value, including
     * null, reports nothing. Only trackSaveAndNext calls it.
     */
    private void trackSourceEvent() {
        if ("LoginEmailForgetActivity".equals(fromRegister)) {
            EventReporter.reportEvent(activity, "login_resetpassword_ok");
        } else if ("invited".equals(fromRegister)) {
            EventReporter.reportEventLabel(activity, "register_mobile_ok", "受邀注册");
        } else if ("ECRegisterRealActivity".equals(fromRegister)) {
            EventReporter.reportEventLabel(activity, "register_mobile_ok", "自主注册");
        }
    }

    /**
     * Announces login success app-wide, clears the stored eid data and remembers phoneNumber as
     * the last login user name.
     */
    private void sendLoginSucceedBroadcast() {
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        ShellPreferences.getInstance().putString2("login_eid_data", "");
        ShellPreferences.getInstance().putString2("login_user_name", phoneNumber);
    }

    /**
     * Applies the stored pwd_show preference (false when unset) to both fields and to the check
     * icon; it only reads the preference and never writes it.
     */
    final void togglePasswordVisibility() {
        if (ShellPreferences.getInstance().getBooleanDefaultFalse("pwd_show")) {
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
            confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            showPwdButton.setBackgroundResource(R.drawable.common_select_check);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            showPwdButton.setBackgroundResource(R.drawable.common_select_uncheck);
        }
    }

    /**
     * In this single-field layout the confirm field and the show-password option are hidden, so
     * confirmPasswordInput stays empty, and the reset link gets its click listener.
     */
    private void showInputMode() {
        passwordInput.setHint("请输入密码");
        nextButton.setText("完成");
        showPwdLayout.setVisibility(View.GONE);
        pwdLayout2.setVisibility(View.GONE);
        resetPwdText.setVisibility(View.VISIBLE);
        resetPwdText.setOnClickListener(new SendCodeClickListener(this));
        setTitleByMode(MODE_SET);
        setNextClickListener(MODE_SET);
    }

    private void showSetMode() {
        passwordInput.setHint("请输入密码（6-16个字符或数字）");
        nextButton.setText("完成");
        showPwdLayout.setVisibility(View.GONE);
        pwdLayout2.setVisibility(View.VISIBLE);
        resetPwdText.setVisibility(View.GONE);
        setTitleByMode(MODE_RESET);
        setNextClickListener(MODE_RESET);
    }

    /**
     * Checks in order: blank, then length, then match. Only on success does it set password and
     * encryptedPassword; on failure they keep their earlier values. For example "abc12" fails on
     * length, while "abc123" with confirm " abc123 " passes because both values are trimmed.
     */
    final boolean validatePasswords(boolean checkConfirm) {
        boolean result = false;
        String input = passwordInput.getText().toString().trim();
        String confirm = confirmPasswordInput.getText().toString().trim();
        if (!StrUtils.isBlankString(input)) {
            if (input.length() >= 6 && input.length() <= MAX_PWD_LENGTH) {
                // With checkConfirm false the confirm text is ignored, so any content there
                // passes.
                if (input.equals(confirm) || !checkConfirm) {
                    password = input;
                    // DES-encrypts the password together with phoneNumber; submitPasswordRequest
                    // sends this encrypted form.
                    encryptedPassword = DesUtils.encryptDes(phoneNumber, input);
                    result = true;
                } else {
                    ToastUtils.showShort(activity, "两次输入的密码不一致，请重新输入");
                    passwordInput.setText("");
                    confirmPasswordInput.setText("");
                    passwordInput.requestFocus();
                }
            } else {
                ToastUtils.showShort(activity, "新密码长度必须在6-18位之间");
                passwordInput.requestFocus();
            }
        } else {
            ToastUtils.showShort(activity, "新密码不能为空");
            passwordInput.requestFocus();
        }
        return result;
    }

    /**
     * phoneNumber must already be set, since it is copied into the message view once and not
     * refreshed later.
     */
    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        checkPwdText = (TextView) findViewById(R.id.check_pwd_txt);
        resetPwdText = (TextView) findViewById(R.id.reset_pwd_txt);
        showPwdButton = (ImageView) findViewById(R.id.check_btn_show_pwd);
        showPwdLayout = (LinearLayout) findViewById(R.id.check_show_pwd_lay);
        resetPwdMessageText = (TextView) findViewById(R.id.reset_pwd_message);
        resetPwdMessageText.setText(phoneNumber);
        pwdLayout2 = (LinearLayout) findViewById(R.id.login_pwd_lay2);
        passwordInput = (EditText) findViewById(R.id.inputPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.inputPassword2);
        headTitleText = (TextView) findViewById(R.id.head_tv);
    }

    private void setNextClickListener(int mode) {
        nextButton.setOnClickListener(new SetPwdSubmitClickListener(this, mode));
    }

    /**
     * Runs the base onLoginPrepared step rather than the base onPhoneCheckDone, then broadcasts
     * login success.
     */
    @Override
    protected void onPhoneCheckDone() {
        super.onLoginPrepared();
        sendLoginSucceedBroadcast();
    }

    /**
     * Persists phoneNumber and the plain password from validatePasswords as the login credentials,
     * after setting the cust 3g number to an empty string.
     */
    public void saveAccountAndPassword() {
        sessionManager.setCust3gNo("");
        UserPrefs.setLoginAccount(phoneNumber);
        UserPrefs.setPassword(password);
    }

    @Override
    protected void onLoginFailed() {
        super.onLoginFailed();
        // enterprises must not be null. A non-empty list sends the user to company selection; an
        // empty one saves the credentials and requests login again.
        if (enterprises.size() > 0) {
            openSelectCompany();
        } else {
            saveAndNext();
        }
    }

    public void saveAndNext() {
        saveAccountAndPassword();
        requestLogin();
    }

    protected void trackSaveAndNext() {
        trackSourceEvent();
        saveAccountAndPassword();
        requestLogin();
    }

    /**
     * Expects validatePasswords to have succeeded, otherwise encryptedPassword is still its empty
     * default. checkCode is lastInput, which onCreate already encrypted; the response is parsed as
     * a company list for SetPwdCallback.
     */
    public void submitPasswordRequest() {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.phone = phoneNumber;
        request.password = encryptedPassword;
        request.checkCode = lastInput;
        RequestHelper.execute4(this, request, new CompanyListResponse(), new SetPwdCallback(this));
    }

    @Override
    protected void onCodeError(String msg) {
        // After the base handling it still broadcasts login success, then reports a failed login
        // result to the register flow.
        super.onCodeError(msg);
        sendLoginSucceedBroadcast();
        RegisterFlowUtil.getInstance().onLoginResult(activity, false);
    }

    protected void setTitleByMode(int mode) {
        if (mode == MODE_RESET) {
            headTitleText.setText("修改密码");
        } else {
            headTitleText.setText("设置密码");
        }
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // extras and phoneNumber are read only after super.onCreate, and the layout must be set
        // before initTitleBar and initViews look up views.
        super.onCreate(bundle);

        setContentView(R.layout.act_xt_option_pwd);
        initTitleBar(this);

        fromRegister = getIntent().getExtras().getString("from_register");

        if (extras != null) {
            loginName = extras.getString("lname");

            String checkCode = extras.getString("mCheckCode");
            if (!TextUtils.isEmpty(checkCode)) {
                // The check code is kept only in encrypted form, keyed with phoneNumber; an empty
                // or missing code leaves lastInput unchanged.
                lastInput = DesUtils.encryptDes(phoneNumber, checkCode);
            }
        }

        initViews();
        initListeners();

        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setBtnStyleDark(true);
        titleBar.setLeftBtnIconBack(R.drawable.selector_nav_btn_back_dark);
    }

    protected void showMessage(String message) {
        ToastUtils.showShort(activity, message);
    }
}
