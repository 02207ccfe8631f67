/*
 * Shared base for the login screens. onCreate reads the launch intent: the from flag sets
 * SessionHolder's logged-in state, the qing extra becomes its session token, and inviter info is
 * read. It then registers one receiver for the login-succeed, bind-succeed, light_app_share and
 * SMS_SENT_OUT actions, points activity, mActivity and context at itself, and loads the bundle
 * extras; onDestroy unregisters the receiver. Subclasses fill phoneNumber, password, actionType
 * and the enterprise lists. goToVerification and openSelectCompany pack these into the shared
 * extras bundle and open the next screen with a slide-left transition, and finish plays the
 * reverse. The empty methods are hooks for subclasses.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.AccountResponse;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.SessionHolder;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.WeChatAuth;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.ArrayList;

public class LoginBaseFrameActivity extends MelveNixFragmentActivity {

    private AppConfig appConfig = AppConfig.getInstance();
    protected AccountResponse inviterInfo;

    // 是否需要设置头像
    public static final String BUNDLE_IF_NEED_SET_AVATAR_NAME = "BUNDLE_IF_NEED_SET_AVATAR_NAME";
    public static final String BUNDLE_ENTERPRISES = "enterprises";
    public static final String BUNDLE_ENTERING_ENTERPRISES = "enteringprises";
    public static final String BUNDLE_LNAME = "lname";
    public static final String BUNDLE_CHECK_CODE = "mCheckCode";
    public static final String BUNDLE_PASSWORD = "password";
    public static final String BUNDLE_PHONE = "mPhone";
    public static final String BUNDLE_ACTION = "action";
    public static final int REGISTER_SUCCESS = 1;
    public static final String BUNDLE_FROM_REGISTER = "from_register";
    public static final String BUNDLE_FROM_WHERE = "fromWhere";
    public static final String BUNDLE_INVITER_USER_INFO = "inviter_user_info";
    public static final int FROM_LOGIN = 0;
    public static final int FROM_GREETING = 1;

    public static final String EMAIL_REGEX = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

    /**
     * These stay null until onCreate assigns them after registering the receiver, so any helper
     * reading them must run after super.onCreate.
     */
    protected Activity activity = null;
    /** The screen itself, under the names its helpers read it by. */
    protected Activity mActivity = null;
    protected Activity context = null;
    /**
     * Subclasses fill these from login results. EmailLoginActivity's onLoginFailed branches on
     * whether this list is empty, and openSelectCompany forwards both lists.
     */
    protected ArrayList<NetworkModel> enterprises = new ArrayList<NetworkModel>();
    protected ArrayList<NetworkModel> enteringEnterprises = new ArrayList<NetworkModel>();
    protected String countryCode = "+86";
    public String phoneNumber = "";
    public String password = "";
    protected String lastInput = "";
    protected String actionType = "";
    /**
     * Set by readExtras; Bundle.getInt returns 0, which is FROM_LOGIN, when fromWhere is missing.
     */
    protected int fromWhere = FROM_LOGIN;
    protected String qingKey = "qing";
    protected String qingSource;
    protected String fromKey = "from";
    protected String fromSource;
    protected int from;
    protected boolean fromXtLogin;
    /**
     * readExtras replaces this with the launch intent's bundle. Puts made later therefore add to
     * the extras this screen was started with and forward them to the next screen.
     */
    protected Bundle extras = new Bundle();
    private boolean enabledFlag = true;
    private boolean visibleFlag = false;
    /**
     * Both patterns accept an 11-digit number starting with 1. For example, 13812345678 matches
     * the full form as 138 followed by eight digits, and the simple form as 1, 3 and then nine
     * digits.
     */
    protected String PHONE_REGEX_FULL = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[^4,\\D]))\\d{8}$";
    protected String PHONE_REGEX_SIMPLE = "^1[3,4,5,8]\\d{9}$";

    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private BroadcastReceiver loginSucceedReceiver = new LoginBroadcastReceiver(this);

    WeChatAuth.AuthPlatform loginCallback;

    /**
     * Writes phoneNumber, actionType and the three caller-supplied values into extras, then opens
     * ECVerificationCodeActivity with the whole bundle.
     */
    public void goToVerification(String from_register, String extra_login_activetoken, String extra_send_flag) {

        extras.putString("mPhone", phoneNumber);
        extras.putString("action", actionType);
        extras.putString("from_register", from_register);
        extras.putString("extra_send_flag", extra_send_flag);
        extras.putString("extra_login_activetoken", extra_login_activetoken);

        ActivityNavigator.startActivityWithBundle(activity, ECVerificationCodeActivity.class, extras);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    @Override
    protected boolean isUnlockGestureEnabled() {
        return false;
    }

    protected void bindListeners() {

    }

    @Override
    protected boolean isLastActivityRecordEnabled() {
        return false;
    }

    protected void resetViews() {

    }

    public void openSelectCompany() {
        // Only a non-empty phoneNumber replaces mPhone, with its test prefix stripped; otherwise
        // any mPhone already in extras is passed on unchanged.
        if (!StringUtils2.isEmpty(phoneNumber)) {
            String s = AppSettings.stripTestPrefix(phoneNumber);
            extras.putString("mPhone", s);
        }

        extras.putSerializable("enterprises", enterprises);
        extras.putSerializable("enteringprises", enteringEnterprises);
        extras.putString("password", password);
        ActivityNavigator.startActivityWithBundle(activity, ECSelectCompanyActivity.class, extras);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    public boolean getEnabledFlag() {
        return enabledFlag;
    }

    public boolean getVisibleFlag() {
        return visibleFlag;
    }

    protected void clearState() {

    }

    /**
     * Called when an SMS this screen sent has gone out.
     */
    protected void onSmsSentOut() {

    }

    /**
     * Opens the email and password login; screens that offer it override this.
     */
    protected void openEmailLoginPage() {

    }

    /**
     * 从 {@link android.content.Intent}中读取相关参数。
     */
    protected void readExtras(Intent intent) {
        // Reads getIntent().getExtras(). When there are no extras, the fields keep their defaults;
        // when there are, any missing key makes getString return null, so phoneNumber and
        // actionType can become null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.extras = bundle;
            phoneNumber = extras.getString(BUNDLE_PHONE);
            actionType = extras.getString(BUNDLE_ACTION);
            fromWhere = extras.getInt(BUNDLE_FROM_WHERE);
            DebugLog.logInfoTagged("LoginBaseFrameActivity", "fromWhere: " + fromWhere);

        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setVisibleFlag(boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    /**
     * 初始化控件
     */
    protected void initViews3() {

    }

    /**
     * Assigned only in setupThirdPartyLogin and null before that. emailView and phoneView are
     * null-checked there because a layout may leave them out.
     */
    protected View emailView, wpsView, weixinView, phoneView;


    /**
     * The WPS icon is shown only when the wpsEnable config equals 1; any other value, null
     * included, hides it. The WPS and WeChat icons get listeners without a null check, so the
     * layout must contain both.
     */
    protected void setupThirdPartyLogin(final boolean usePasswordEmail) {

        wpsView = findViewById(R.id.iv_wps);
        weixinView = findViewById(R.id.iv_weixin);
        emailView = findViewById(R.id.iv_email);
        phoneView = findViewById(R.id.iv_phone);

        String config = AppCenterHelper.getConfigValue("wpsEnable");
        if ("1".equals(config)) {
            //show
            wpsView.setVisibility(View.VISIBLE);

        } else {
            //hide
            wpsView.setVisibility(View.GONE);
        }
        wpsView.setOnClickListener(new KeyboardCloseClickListener(this));
        weixinView.setOnClickListener(new ShowDialogClickListener(this));

        if (emailView != null) {
            // usePasswordEmail reaches the email icon's listener; EmailLoginActivity passes false
            // and then hides this icon.
            emailView.setOnClickListener(new NextStepClickListener(this, usePasswordEmail));
        }
        if (phoneView != null) {
            phoneView.setOnClickListener(new BackClickListener(this));
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = this.getIntent().getIntExtra("ACTION_EXTRA_FROM", 0);
        // An ACTION_EXTRA_FROM of 1 marks the session as logged in; a missing extra reads as 0 and
        // marks it logged out.
        if (from == 1) {
            SessionHolder.getInstance().setLoggedIn(true);
        } else {
            SessionHolder.getInstance().setLoggedIn(false);
        }
        fromSource = this.getIntent().getStringExtra(fromKey);
        qingSource = this.getIntent().getStringExtra(qingKey);
        fromXtLogin = this.getIntent().getBooleanExtra("extra_from_xtlogin", false);
        SessionHolder.getInstance().setSessionToken(qingSource);
        // flagDisabled is reset to false each time a login screen is created.
        SessionHolder.flagDisabled = false;
        inviterInfo = (AccountResponse) this.getIntent().getSerializableExtra(BUNDLE_INVITER_USER_INFO);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornemex.xt.login_succeed");
        filter.addAction("com.dornemex.xt.bind_succeed");
        filter.addAction("light_app_share");
        filter.addAction("SMS_SENT_OUT");
        registerReceiver(loginSucceedReceiver, filter);
        activity = this;
        mActivity = this;
        context = this;

        // Runs last, after the receiver and the activity references are set up.
        readExtras(getIntent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginSucceedReceiver);
    }


}
