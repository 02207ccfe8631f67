/*
 * Moves the session to another company. onCreate disables push, resets and destroys CacheService,
 * unregisters push, schedules DelayedShowTask on a Timer for 3500 ms and starts autoLogin from the
 * intent's eid and networkid extras. A blank eid goes straight to HomeMainFragmentActivity.
 * Otherwise the eid is written to AppConfig and DeepLinkRouter.loginAndRoute runs with the stored
 * token and secret. The inherited result hooks then complete the flow: a phone check or a code
 * error runs onSwitchSucceeded, and a password error shows a dialog.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.DbManager;
import com.melvenix.android.domain.UnreadCount;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.push.PushManager;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.RegisterFlowUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.login.LoginReqBaseFrameActivity;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.Timer;

public class SwitchCompanyActivity extends LoginReqBaseFrameActivity {
    /**
     * These key strings match the ones autoLogin reads, so callers must use them when filling the
     * extras.
     */
    public static final String EXTRA_EID_KEY = "eid";
    public static final String EXTRA_NETWORK_ID_KEY = "networkid";
    private String networkId;
    ImageView switchBackButton;
    private String eid;
    Handler mHandler;
    private Timer timer;
    /**
     * AppConfig singleton that receives the target eid through bindNetwork.
     */
    private AppConfig networkManager = AppConfig.getInstance();
    boolean switchPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_network);
        // Push and the company cache are torn down before the login to the new company starts.
        PushConstants.enabledFlag = false;
        CacheService.resetCompanySwitch();
        CacheService.destroy();
        PushManager.unregisterPush(mActivity);
        setEnabledFlag(false);
        setVisibleFlag(true);
        this.mHandler = new Handler();
        this.timer = new Timer();
        // DelayedShowTask fires once after 3500 ms on the Timer's own thread, unless onDestroy
        // cancels the timer first.
        this.timer.schedule(new DelayedShowTask(this), 3500);
        init();
    }

    private void init() {
        this.switchBackButton = (ImageView)findViewById(R.id.switch_network_back);
        this.switchBackButton.setOnClickListener(new SwitchCompanyClickListener(this));
        autoLogin();
    }

    private void autoLogin() {
        this.eid = getIntent().getStringExtra("eid");
        this.networkId = getIntent().getStringExtra("networkid");
        // Without an eid there is nothing to switch to, so home opens and this screen closes.
        if (StrUtils.isBlankString(this.eid)) {
            enterMainActivity();
            finish();
            return;
        }
        // Stores the eid in AppConfig before the login call is issued.
        bindNetwork();
        String token = UserPrefs.getToken();
        String secret = UserPrefs.getTokenSecret();
        // With a null token no login request is made, though DbManager is still initialized below.
        if (token != null) {
            DeepLinkRouter.loginAndRoute(this, token, secret, this.networkId, null, new SwitchCompanyCallback(this), false);
        }
        DbManager.getInstance();
    }

    /**
     * Destroys the inherited pendingRequest if there is one and cancels this context's requests on
     * the primary engine, and only then enters home and finishes.
     */
    final void logoutAndEnter() {
        if (this.pendingRequest != null) {
            this.pendingRequest.destroy();
        }
        NetworkHub.getInstance().getPrimaryEngine().cancelForContext(this, true);
        enterMainActivity();
        finish();
    }

    final void enterMainActivity() {
        // Resets AccountSession and gives it a new UnreadCount before home is started.
        AccountSession.init();
        AccountSession.setDomain(new UnreadCount());
        // The intent is built on the application context rather than this activity.
        Intent mainIntent = new Intent(getApplicationContext(), HomeMainFragmentActivity.class);
        startActivity(mainIntent);
    }

    private void onSwitchSucceeded() {
        // Clears the notification, sends the login-succeeded broadcast and reports the
        // band_switch_ok event.
        PushManager.cancelNotification();
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        EventReporter.reportEvent(this, "band_switch_ok");
    }

    @Override
    protected boolean isOtherLoginMode() {
        return true;
    }

    @Override
    protected boolean isUnlockGestureEnabled() {
        return true;
    }

    @Override
    protected void onPhoneCheckDone() {
        super.onPhoneCheckDone();
        onSwitchSucceeded();
    }

    @Override
    protected void onPasswordError(String desc) {
        super.onPasswordError(desc);
        // The dialog shows the desc text with a single confirm button, and
        // SwitchCompanyDialogListener handles its click.
        DialogUtils.showTitledDialog(mActivity, null, desc, "确定", new SwitchCompanyDialogListener(this));
    }

    @Override
    protected void onCodeError(String desc) {
        super.onCodeError(desc);
        // The code-error path also runs onSwitchSucceeded, then passes false to
        // RegisterFlowUtil.onLoginResult.
        onSwitchSucceeded();
        RegisterFlowUtil.getInstance().onLoginResult(mActivity, false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops DelayedShowTask if it has not run yet.
        if (this.timer != null) {
            this.timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the switch cannot be left halfway.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void bindNetwork() {
        // setCust3gNo is the AppConfig setter that receives the eid.
        this.networkManager.setCust3gNo(this.eid);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
