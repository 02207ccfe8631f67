/*
 * Login screen where the user only types a password: it shows the saved name and portrait, and
 * logs in from the login button or the keyboard Go action, in both cases saving the account and
 * password first. It also offers a trouble-logging flow, a switch to ECRegisterActivity and an
 * email login round trip, and completes a pending WeChat authorization on each resume. onCreate
 * fixes the setup order: layout, views, listeners, then user data and any error carried by the
 * intent. Overridden base-class callbacks move the flow on to verification, company selection or a
 * plain login retry.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.LineLinearLayout;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.WeChatAuth;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class XTLoginActivity extends LoginReqBaseFrameActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    Button loginButton;
    View rootView;
    /**
     * Root view height, captured once by onWindowFocusChanged after the first layout; stays 0
     * until then.
     */
    int rootHeight;
    private EditText passwordEdit;
    private ImageView portraitView;
    private TextView loginNameView;
    private TextView switchView;
    private TextView troubleLoggingView;
    private LineLinearLayout passwordLayout;
    /**
     * Request code for the email login screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_EMAIL_LOGIN = 22;
    private AppConfig appConfig = AppConfig.getInstance();

    private void loadUserInfo() {
        UserPrefs.getBindPhone().trim().toString();
        // The login account comes from the shell preferences, and saveLoginInfo later stores it as
        // the login account.
        phoneNumber = ShellPreferences.getInstance().getString("login_user_name");
        loginNameView.setText(CurrentUser.get().name);
        loadPortrait();
    }

    private void loadPortrait() {
        String photoUrl = CurrentUser.get().photoUrl;
        // A blank URL is passed through unchanged; any other URL is replaced by its compressed
        // form before loading, along with the app_icon resource.
        photoUrl = StrUtils.isBlankString(photoUrl) ? photoUrl : ImageCompressor.getCompressedUrl(CurrentUser.get().photoUrl);
        ImageLoaderUtils.displayImageResource(photoUrl, portraitView, R.drawable.app_icon);
    }

    private void showErrorFromIntent(Intent intent)
    {
        if(intent != null)
        {
            String errorMsg = intent.getStringExtra("ErrorMsg");
            // Only a non-empty ErrorMsg extra opens the confirm dialog; a null intent or an empty
            // message shows nothing.
            if(!TextUtils.isEmpty(errorMsg))
                DialogHelper.showConfirmDialog(this, errorMsg, new XTLoginDismissListener(this));
        }
    }

    @Override
    protected void initViews3() {
        super.initViews3();

        rootView = findViewById(R.id.root_view);
        loginNameView = (TextView) findViewById(R.id.login_name);
        troubleLoggingView = (TextView) findViewById(R.id.trouble_logging_click);
        troubleLoggingView.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.password);
        portraitView = (ImageView) findViewById(R.id.lg_portrait);
        passwordLayout = (LineLinearLayout) findViewById(R.id.password_layout);
        passwordLayout.setLeftDrawable(R.drawable.login_tip_password, R.drawable.login_tip_password);


        setupThirdPartyLogin(true);
        // The base class's phone input is hidden; the account comes from saved preferences in
        // loadUserInfo.
        phoneView.setVisibility(View.GONE);

        switchView = (TextView)findViewById(R.id.tv_switch);
        switchView.setOnClickListener(this);
    }

    @Override
    protected void bindListeners()
    {
        super.bindListeners();

        bindClickHandler(portraitView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new XTLoginLayoutListener(this));
        rootView.setOnClickListener(new XTLoginHideKeyboardListener(this));
        loginButton.setEnabled(false);
        passwordEdit.setOnEditorActionListener(this);
        passwordEdit.addTextChangedListener(new XTLoginPasswordWatcher(this));
    }

    @Override
    protected void onPhoneCheckDone() {
        // Calls the base onLoginPrepared, not the base onPhoneCheckDone, before broadcasting the
        // login_succeed action.
        super.onLoginPrepared();

        // login succeed
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    }
    public void saveLoginInfo() {

        // Each login path calls this just before requestLogin, so the stored account and password
        // reflect the current field.
        password = passwordEdit.getText().toString();


        UserPrefs.setLoginAccount(phoneNumber);
        UserPrefs.setPassword(password);

        // The open_eid preference value is stored as the config's Cust3gNo.
        String eid = ShellPreferences.getInstance().getString("open_eid");

        appConfig.setCust3gNo(eid);
    }

    @Override
    protected void onLoginPrepared() {
        super.onLoginPrepared();

        // actionType is set after the base call and before goToVerification, which receives this
        // class name and activeToken.
        actionType = "register";
        goToVerification("XTLoginActivity", activeToken, null);
    }

    @Override
    protected void onLoginFailed() {
        super.onLoginFailed();

        // With one or more enterprises the user picks a company; with none, the credentials are
        // saved again and login is retried.
        if(enterprises.size() > 0)
            openSelectCompany();
        else {
            saveLoginInfo();
            requestLogin();
        }
    }

    @Override
    protected boolean isPhoneFirstLogin() {
        return true;
    }

    @Override
    protected void openEmailLoginPage() {
        super.openEmailLoginPage();

        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_from_xtlogin", true);
        // The extra_from_xtlogin flag marks the launch; a RESULT_OK reply comes back under
        // REQUEST_CODE_EMAIL_LOGIN.
        ActivityNavigator.startActivityForResult(activity, EmailLoginActivity.class, bundle, REQUEST_CODE_EMAIL_LOGIN);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onCodeError(String error) {
        super.onCodeError(error);

        // Shows the error, broadcasts the same login_succeed action as onPhoneCheckDone, and
        // reports a failed login result to RegisterFlowUtil.
        ToastUtils2.showToastMessage(error);
        // login succeed
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));

        RegisterFlowUtil.getInstance().onLoginResult(activity, false);
    }

    @Override
    protected void onSendCodeFailed(String error) {
        super.onSendCodeFailed(error);
        ToastUtils2.showToastMessage(error);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with the email login code opens ECRegisterActivity; RESULT_OK with any
        // other code is dropped, and every non-OK result goes to the base class.
        if(resultCode==Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EMAIL_LOGIN:
                    ActivityNavigator.startActivity(activity, ECRegisterActivity.class);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                // A blank password shows an alert and sends nothing; otherwise the credentials are
                // saved before the login request.
                if (StrUtils.isBlankString(passwordEdit.getText().toString())) {
                    String message = ToastUtils2.getStringById(R.string.alert_password_is_empty);
                    DialogHelper.showAlert(activity, message);
                } else {

                    saveLoginInfo();
                    requestLogin();
                }
                break;
            case R.id.trouble_logging_click:
                // Marks the forget screen as phone mode and passes the current login account as
                // its phone number, through the shared extras bundle.
                extras.putBoolean("extra_phone_forget",true);
                extras.putString("extra_phone_no",phoneNumber);
                ActivityNavigator.startActivityWithBundle(activity, LoginEmailForgetActivity.class,extras);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tv_switch:
                ActivityNavigator.startActivity(activity, ECRegisterActivity.class);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The layout must be set before initViews3 looks up views, bindListeners needs those
        // views, and loadUserInfo fills the name and portrait views.
        this.setContentView(R.layout.act_xt_login);
        this.setEnvSwitchEnabled(true);

        initViews3();
        bindListeners();
        loadUserInfo();
        showErrorFromIntent(getIntent());
        // Runs last, after any error dialog from the intent has been requested.
        ActivityNavigator.openFunctionWizardIfNeeded(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                saveLoginInfo();
                requestLogin();
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after a Go login.
        return false;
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

        // The stored WeChat response is consumed here and cleared afterwards whatever its type, so
        // a later resume does not log in with it twice.
        SendAuth.Resp response = WeChatAuth.getInstance().getAuthResponse();
        if (response != null) {
            // 1: response of a WeChat auth request
            if (response.getType() == 1) {
                String code = response.code;
                if (!TextUtils.isEmpty(code)) {
                    // A non-empty auth code logs in with provider WECHAT; the other credential
                    // arguments are null or fixed values.
                    loginWithCredentials(null, null, "WECHAT", code, "0", null);
                }
            }
            WeChatAuth.getInstance().setAuthResponse(null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Height is read only while still unset, because getHeight returns 0 before the first
        // layout.
        if(rootHeight <= 0)
            rootHeight = rootView.getHeight();
    }

}
