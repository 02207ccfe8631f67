/*
 * Launch screen that first checks the device. With too little free storage it warns the user and
 * ends the process, and on a device model listed in the online emulator setting it shows a toast
 * and finishes. Otherwise it counts the launch in AppPreferences, and onStart posts
 * StartInitRunnable to run after the callback returns. init() sets up the database, device id and
 * AccountSession. restoreSessionAndEnter() passes any stored OAuth token to HttpRemoter, opens
 * HomeMainFragmentActivity and closes this screen with the slide animation from finish().
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.DbManager;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DebugLog;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.DeviceInfo;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.Arrays;

public class StartActivity extends KDBaseActivity {
    long startTime = 0L;

    @Override
    public boolean isUnlockGestureEnabled() {
        // Returning false opts this screen out of the base class's gesture unlock hook.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Too little free storage: warn the user, then kill the process
        if (DeviceUtils.getAvailableStorage() < 5242880) {
            // The toast thread is started and the main thread sleeps 1500 ms so the warning can
            // appear before the process is killed; the return keeps the rest of onCreate from
            // running.
            new LowStorageToastThread(this).start();
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
            return;
        }
        // checkEmulator may call finish(), but onCreate still goes on to set startTime and record
        // the launch.
        checkEmulator();
        this.startTime = System.currentTimeMillis();
        recordLaunch();
    }

    /**
     * The old current version code is copied into last-run before current is overwritten, so the
     * comparison sees the previous launch. Example: last run 41 and build 42 resets the
     * per-version count to 1; the next launch on 42 finds 42 and raises it to 2.
     */
    private void recordLaunch() {
        AppPreferences.setTimesAppRun(AppPreferences.getTimesAppRun() + 1);
        AppPreferences.setVerCodeLastRun(AppPreferences.getVerCodeCurrentRun());
        AppPreferences.setVerCodeCurrentRun(DeviceInfo.getVersionCode());
        if (AppPreferences.getVerCodeLastRun() != DeviceInfo.getVersionCode()) {
            AppPreferences.setTimesVersionRun(1);
        } else {
            AppPreferences.setTimesVersionRun(AppPreferences.getTimesVersionRun() + 1);
        }
        // When gesture lock is on, a lock-in-duration flag left over from an earlier process is
        // cleared, so every cold start begins with it off.
        if (AppPreferences.isGestureLockEnabled() && AppPreferences.isLockInDuration()) {
            AppPreferences.setLockInDuration(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared ProgressDialogHelper dialog so it does not outlive this activity.
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the launch screen during startup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Handler posts to the main looper, so StartInitRunnable runs only after onStart has
        // returned.
        new Handler().post(new StartInitRunnable(this));
    }

    void init() {
        // Closes any running home screen first, then opens the DbManager singleton, stores the
        // device info JSON in MelvenixApplication.userId, logs it and initializes AccountSession
        // with true.
        HomeMainFragmentActivity.finishMainActivity();
        DbManager.getInstance();
        MelvenixApplication.userId = EventReporter.buildDeviceInfoJson(this);
        DebugLog.logWithTag("deviceId", MelvenixApplication.userId);
        AccountSession.init(true);
    }

    private void checkEmulator() {
        // The setting is read as a comma-separated list of models, and a blank value skips the
        // check. Example: the value "sdk,MEmu" with device model "MEmu" splits into two items,
        // matches exactly, shows the toast and finishes; "memu" would not match, because
        // contains() is case-sensitive.
        String value = CommonUtils.getOnlineConfigValue(this, "VirtuanMachineModel", "sdk", "Droid4X-WIN", "NoxW", "XXEmulator", "MEmu", "tiantian");
        if (!StringUtils.isBlank(value) && Arrays.asList(value.split(",")).contains(ToastUtils2.DeviceInfo.getDeviceModel())) {
            ToastUtil.showToast(this, "请不要在虚拟机中运行");
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish plays the right-to-left slide, including the ones from checkEmulator and
        // startHomeActivity.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void startHomeActivity() {
        startActivity(new Intent(this, HomeMainFragmentActivity.class));
        finish();
    }

    final void restoreSessionAndEnter() {
        // A blank token leaves HttpRemoter unchanged; home opens either way.
        String token = LoginStorage.loadOAuthInfo().getToken();
        if (!StringUtils.isBlank(token)) {
            HttpRemoter.setOpenToken(token);
        }
        startHomeActivity();
    }
}
