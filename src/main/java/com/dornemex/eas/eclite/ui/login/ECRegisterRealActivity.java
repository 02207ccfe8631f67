/*
 * Runs a registration screen. It asks for a phone number and a password, shows a progress dialog
 * and hands the registration to a background TaskRunner callback that receives this activity. At
 * creation it sends the device UUID in a background config request. It then builds the views and
 * listeners and sets the login mode that onLoginPrepared passes to verification. A phone-code task
 * can be started through startNetworkRequest; its task id is kept so onDestroy can cancel it.
 * Password visibility is kept in passwordVisible, and setPasswordVisible keeps the field and the
 * eye icon in step.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.view.ClickableTextSpan;
import com.melvenix.android.ui.view.LineLinearLayout;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.GetUuidRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 注册
 */
public class ECRegisterRealActivity extends LoginReqBaseFrameActivity implements TextView.OnEditorActionListener {
    EditText phoneNumberEdit;
    EditText passwordEdit;
    Button nextButton;
    String pageTag;

    private String loginMode;
    private LineLinearLayout passwordLayout;
    private TextView agreementView;
    private ImageView showPasswordToggle;
    private View rootView;
    boolean passwordVisible = false;

    /**
     * These flags are AtomicBoolean so they can be read and switched atomically from callbacks.
     * Both start false.
     */
    AtomicBoolean isRegistering = new AtomicBoolean(false);
    AtomicBoolean isSending = new AtomicBoolean(false);
    /**
     * Holds the id of the phone-code task. The initial -1 means no task has been sent, and
     * onDestroy cancels only ids above 0.
     */
    private int requestId = -1;

    final void startNetworkRequest() {
        requestId = TaskRunner.sendForResult(null, new PhoneCodeTask(this));
    }

    private void requestConfig() {
        // Sends the device UUID in a background request. The reply is parsed as an empty response
        // and handed to a network callback that receives this activity.
        GetUuidRequest request = new GetUuidRequest();
        request.uuid = ToastUtils2.DeviceInfo.getUuid();
        RequestHelper.executeInBackground(request, new EmptyOpenAccessResponse(), new ECRegisterNetCallback(this));
    }


    /**
     * 设置密码是否明文
     *
     * @param isVisible true：显示。false：隐藏。
     */
    final void setPasswordVisible(boolean isVisible) {
        // The eye icon is set in the same branch as the input type, so the two always match.
        // Visible mode combines the text class with the visible-password variation. Hidden mode
        // combines the text class with the password variation.
        if (isVisible) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPasswordToggle.setImageResource(R.drawable.login_btn_eye_press);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPasswordToggle.setImageResource(R.drawable.login_btn_eye_normal);
        }
    }

    /**
     * Like the login screen's check, but the password is not validated here. phoneNumber is reset
     * to null first, so it holds a value only after a number passes.
     */
    private boolean validatePhone() {
        boolean flag = false;
        phoneNumber = null;
        if (isFieldEmpty(phoneNumberEdit)) {
            ToastUtils2.showMessage("手机号码不能为空");
            phoneNumberEdit.requestFocus();
        } else {
            final String mobile = KeyboardUtils.getInputText(phoneNumberEdit);
            if (!StrUtils.isBlankString(mobile)) {
                phoneNumber = mobile;
                flag = true;
            } else {
                ToastUtils2.showMessage("手机号码不合法");
            }
        }
        return flag;
    }

    @Override
    protected void initViews3() {
        super.initViews3();
        rootView = findViewById(R.id.root_view);
        nextButton = (Button) findViewById(R.id.btn_login_next);
        phoneNumberEdit = (EditText) findViewById(R.id.reg_phone_number);
        passwordEdit = (EditText) findViewById(R.id.inputPassword);
        passwordEdit.setSingleLine(true);
        passwordEdit.setSelectAllOnFocus(true);
        // The transformation method masks the password first. The setPasswordVisible call below
        // then sets the matching input type from passwordVisible, which starts false.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        agreementView = (TextView) findViewById(R.id.trouble_logging_click);
        showPasswordToggle = (ImageView) findViewById(R.id.iv_showpwd);
        showPasswordToggle.setImageResource(R.drawable.login_btn_eye_normal);
        passwordLayout = (LineLinearLayout) findViewById(R.id.password_layout);
        passwordLayout.setLeftDrawable(R.drawable.login_tip_password, R.drawable.login_tip_password);
        setPasswordVisible(passwordVisible);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        phoneNumberEdit.setOnEditorActionListener(this);
        rootView.setOnClickListener(new ECRegisterRealBackClickListener(this));
        nextButton.setOnClickListener(new ECRegisterRealNextClickListener(this));
        // The clickable span covers the bracketed agreement title, brackets included. In this text
        // "《" is at index 5 and "》" at index 12, so the span is 5 to 13. If a bracket is missing,
        // indexOf gives -1; end then becomes 0 and the span is skipped.
        agreementView.setText("注册即同意《用户使用协议》");
        final String text = agreementView.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start = text.indexOf("《");
        int end = text.indexOf("》") + 1;
        if (start >= 0 && end > 0) {
            final NewContactChoiceListener choiceListener = new NewContactChoiceListener(this);
            ssb.setSpan(new ClickableTextSpan(text, getResources().getColor(R.color.high_text_color), choiceListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets taps on the clickable span reach its listener.
            // Without it the text would only be styled.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(ssb);
        }
        showPasswordToggle.setOnClickListener(new ECRegisterCheckToggleListener(this));
        // The register button starts disabled. The watchers on both fields receive this activity
        // when the text changes.
        nextButton.setEnabled(false);
        passwordEdit.setOnEditorActionListener(this);
        passwordEdit.addTextChangedListener(new ECRegisterRealNameWatcher(this));
        phoneNumberEdit.addTextChangedListener(new AppIdCache(this));
    }

    @Override
    protected void onPhoneCheckDone() {
        super.onPhoneCheckDone();
        ShellPreferences.getInstance().putString2("login_user_name", AppSettings.stripTestPrefix(phoneNumber));
    }

    @Override
    protected void onLoginPrepared() {
        super.onLoginPrepared();
        // Passes the login mode and pageTag to verification with no token, while the login screen
        // passes its active token.
        goToVerification(this.loginMode, null, this.pageTag);
    }

    /**
     * Only the phone is validated before the dialog appears and the background registration task
     * is sent. An empty password is still read and stored as an empty string.
     */
    public void submitRegister() {
        if (validatePhone()) {
            AppUtils.hideKeyboard(context);
            ProgressDialogHelper.getInstance().show(context, "请稍候", true, false);
            phoneNumber = KeyboardUtils.getInputText(phoneNumberEdit);
            password = passwordEdit.getText().toString();
            TaskRunner.sendForResult(null, new RegisterTaskCallback(this));
        }
    }

    protected boolean isFieldEmpty(EditText editText) {
        String text = editText.getText().toString().trim();
        return text == null || text.length() <= 0;
    }

    @Override
    protected void onSendCodeFailed(String errorMsg) {
        super.onSendCodeFailed(errorMsg);
        ToastUtils.showShort(context, errorMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config request is sent before the title bar and views are set up. The environment
        // switch is turned off on this screen.
        setContentView(R.layout.act_xtauth_register);
        requestConfig();
        initTitleBar(this);
        setEnvSwitchEnabled(false);
        initViews3();
        bindListeners();
        // The mode is set after listeners are bound, and the button label is replaced with the
        // register text.
        this.loginMode = "ECRegisterRealActivity";
        nextButton.setText("注册");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestId > 0) {
            TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
        }
    }

    /**
     * Only the phone and password fields register this listener.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // It submits only when the register button is enabled, then falls through to return
            // false, so the default editor action still runs.
            case EditorInfo.IME_ACTION_NEXT:
                if (nextButton.isEnabled()) {
                    submitRegister();
                }
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }

    @Override
    protected void onRegisterFailed(String errorMsg) {
        super.onRegisterFailed(errorMsg);
        ToastUtils.showShort(context, errorMsg);
    }


    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("注册");
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setLeftBtnText(R.string.user_info_cancle_operation);
    }
}
