/*
 * Settings screen: onCreate caches the widgets, loads stored preferences into the switches and
 * labels, then binds listeners and registers quitReceiver for two broadcast actions until
 * onDestroy; it is also registered with BusProvider only between onResume and onPause. onClick
 * routes each row by view id: toggle rows flip a Cache flag and then sync the matching switch,
 * while other rows open screens, dialogs, the push-scheme chooser, cache clearing or logout. Work
 * that finishes elsewhere goes through helper objects such as CacheSizeTask, NetworkTypeCallback
 * and the dialog listeners, each constructed with this activity.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.AccountAndSafeActivity;
import com.melvenix.android.ui.activity.FunctionWizardActivity;
import com.melvenix.android.ui.activity.QuitWorkPlaceActivity;
import com.melvenix.android.ui.push.PushManager;
import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.org.PublicGroupProfile;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.List;

/**
 * 设置页面
 */
public class FeatureSettingFragment extends SwipeBackActivity implements
        View.OnClickListener {
    RelativeLayout clearCacheLayout;
    // 新手引导界面
    View welcomeLayout;
    RelativeLayout deviceLockLayout;
    RelativeLayout feedbackLayout;
    RelativeLayout accountLayout;
    RelativeLayout aboutLayout;

    RelativeLayout showIconOnStatusLayout;
    private SwitchCompat showIconOnStatusSwitch;

    RelativeLayout callRemindLayout;
    private SwitchCompat callRemindSwitch;

    RelativeLayout showPushDialogLayout;
    private SwitchCompat showPushDialogSwitch;

    RelativeLayout switchPushLayout;
    RelativeLayout privacyLayout;
    RelativeLayout messageSoundLayout;
    RelativeLayout viewLayout;
    RelativeLayout languageLayout;

    RelativeLayout updateIndexLayout;
    RelativeLayout blacklistLayout;

    RelativeLayout openPlatformLayout;

    CountdownHelper cacheTimer;

    ProgressDialog mProgressDialog;

    ProgressDialog loadingDialog;

    /**
     * Created on the first push switch in switchPushScheme and reused by later switches.
     */
    CountdownHelper pushSwitchTimer;

    boolean mSwitchingPush = false;

    Handler mHandler = new FeatureSettingHandler(this);

    TextView pushSchemeView;

    public static int sMode = 1;

    static final int REQUEST_CODE_PUSH = 17;
    static final int REQUEST_CODE_CALL = 18;

    RelativeLayout quitWorkplaceLayout;

    private TextView logoutView;

    TextView updateIndexTimeView;

    /**
     * Loaded in initSettings; the feedback row iterates it, so it must be set before listeners are
     * bound.
     */
    private List<PublicGroupProfile> publicAccounts;

    /**
     * Must run before initSettings and bindListeners, which both dereference these fields.
     */
    private void initViews() {
        welcomeLayout = findViewById(R.id.layout_welcome);

        clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);

        callRemindLayout = (RelativeLayout) findViewById(R.id.layout_call_remind);

        showIconOnStatusLayout = (RelativeLayout) findViewById(R.id.layout_showicon_onstatus);

        feedbackLayout = (RelativeLayout) findViewById(R.id.layout_feedback);

        deviceLockLayout = (RelativeLayout) findViewById(R.id.layout_devicelock);

        accountLayout = (RelativeLayout) findViewById(R.id.layout_account);

        updateIndexLayout = (RelativeLayout) findViewById(R.id.layout_update_user_index);

        aboutLayout = (RelativeLayout) findViewById(R.id.layout_about);

        showPushDialogLayout = (RelativeLayout) findViewById(R.id.layout_show_pushdialog);

        updateIndexTimeView = (TextView) findViewById(R.id.tv_update_user_index_time);

        logoutView = (TextView) findViewById(R.id.logout);

        quitWorkplaceLayout = (RelativeLayout) findViewById(R.id.quit_workplace_layout);

        switchPushLayout = (RelativeLayout) findViewById(R.id.layout_switch_push);

        pushSchemeView = (TextView) findViewById(R.id.tv_switch_push);

        showIconOnStatusSwitch = (SwitchCompat) findViewById(R.id.switch_show_appicon_on_status);

        callRemindSwitch = (SwitchCompat) findViewById(R.id.switch_call_remind);

        showPushDialogSwitch = (SwitchCompat) findViewById(R.id.switch_show_pushdialog);

    }

    /**
     * Each of the three switches gets both a click listener routed to onClick and its own
     * checked-change listener.
     */
    private void bindListeners() {
        clearCacheLayout.setOnClickListener(this);

        callRemindLayout.setOnClickListener(this);

        welcomeLayout.setOnClickListener(this);

        updateIndexLayout.setOnClickListener(this);

        showIconOnStatusLayout.setOnClickListener(this);

        aboutLayout.setOnClickListener(this);

        logoutView.setOnClickListener(this);

        showIconOnStatusSwitch.setOnClickListener(this);

        callRemindSwitch.setOnClickListener(this);

        showPushDialogSwitch.setOnClickListener(this);

        quitWorkplaceLayout.setOnClickListener(this);

        switchPushLayout.setOnClickListener(this);

        showPushDialogLayout.setOnClickListener(this);

        deviceLockLayout.setOnClickListener(this);

        feedbackLayout.setOnClickListener(this);

        accountLayout.setOnClickListener(this);

        showPushDialogSwitch.setOnCheckedChangeListener(new CacheToggleListener(this));

        showIconOnStatusSwitch.setOnCheckedChangeListener(new CacheFlagToggleListener(this));

        callRemindSwitch.setOnCheckedChangeListener(new CacheFlagToggleListener2(this));


    }

    /**
     * Shows the stored last person-info update time under a label line, or "无" when Cache returns
     * a blank value; the Cache getter is read twice.
     */
    final String getLastUpdateText() {
        return StrUtils.isBlankString(Cache.getLastUpdatePersonInfoUpdateTime()) ?
                "上次更新时间\n" + "无" : "上次更新时间\n" + Cache.getLastUpdatePersonInfoUpdateTime();
    }

    /**
     * Cancel is given no listener; confirming hands the rebuild to RebuildIndexClickListener.
     */
    private void showUpdateIndexConfirm() {
        DialogUtils.showButtonDialog(this, "温馨提示", "是否更新人员搜索索引？？", "取消", null, "确定",
                new RebuildIndexClickListener(this));
    }

    /**
     * Reached from the quit-team row. It needs a stored user with a non-empty id, shows a progress
     * dialog and requests that user's details, passing the dialog to NetworkTypeCallback; without
     * a usable user it only shows a refresh-failed toast.
     */
    private void refreshUserIndex() {
        User currentUser = UserPrefs.getUser();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getId())) {
            ProgressDialog dialog = DialogUtils.createProgressDialog(this, DeviceUtils
                    .getResourceString(R.string.gzit_loading_dialog_content));
            dialog.show();

            JsonRequest shoeUserRequest = ApiRequests.buildShowUser(currentUser
                    .getId());
            NetworkHub.getInstance()
                    .getPrimaryEngine()
                    .execute(shoeUserRequest, this,
                            new NetworkTypeCallback(this, dialog));
            // get user info
        } else {
            ToastUtil.showToastResource(MelvenixApplication.getContext(),
                    R.string.refresh_list_failed);
        }
    }

    Dialog enterpriseTeamDialog = null;

    /**
     * Built once and cached in enterpriseTeamDialog, so repeated taps reuse the same dialog.
     */
    private void showEnterpriseGroupDialog() {
        if (enterpriseTeamDialog == null) {
            enterpriseTeamDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                    .setMessage("该团队属于企业团队，不允许退出").setPositiveButton("确定", null).create();
        }
        enterpriseTeamDialog.show();
    }

    /**
     * items and types are parallel arrays, index 0 Xiaomi and index 1 Baidu;
     * PushModeChoiceListener receives types, which lines up with items only by index, so both must
     * keep the same order.
     */
    private void showPushSchemeDialog() {
        String[] items = {"小米推送", "百度推送"};
        String[] types = {"xiaomi", "baidu"};
        // Baidu is preselected when the stored type is "baidu" or null; any other value, including
        // "xiaomi", preselects index 0.
        int choiceIndex = "baidu".equals(PushManager.getPushType()) || PushManager.getPushType() == null ? 1 : 0;
        new AlertDialog.Builder(this).setTitle("推送方案")
                .setSingleChoiceItems(
                        items,
                        choiceIndex, new PushModeChoiceListener(this, types))
                .setNegativeButton("取消", new DismissDialogListener(this)).create()
                .show();
    }

    /**
     * Shows a loading dialog kept in loadingDialog, registers and resumes MiPush, then starts a 40
     * × 1000L = 40000 ms countdown whose expiry goes to PushSwitchTimeoutListener.
     */
    final void switchPushScheme() {
        loadingDialog = DialogUtils.createProgressDialog(this, "正在切换推送方式，请你稍后");
        loadingDialog.show();
        PushManager.ensureMiPushRegistered(this);
        PushManager.resumeMiPush(this);
        if (pushSwitchTimer == null) {
            pushSwitchTimer = new CountdownHelper();
        }
        pushSwitchTimer.startCountdown(
                40 * 1000L,
                new PushSwitchTimeoutListener(this));
    }

    /**
     * Non-members get a chat with the public account; members open it as a group by name and
     * public id.
     */
    private void openPublicAccount(PublicGroupProfile g) {
        if (!g.isInMember(CurrentUser.get().id)) {
            openChat(g);
        } else {
            ActivityNavigator.openGroupByName(FeatureSettingFragment.this, g.getName(),
                    g.getPublicId());
        }
    }

    private BroadcastReceiver quitReceiver = new PushChannelReceiver(this);

    /**
     * Both size strings are inserted verbatim into the message; confirm goes to
     * ClearCacheConfirmListener, the neutral button to CancelDialogListener.
     */
    final void confirmClearCache(String imageCacheSize, String docCacheSize) {
        AlertDialog dialog = new AlertDialog.Builder(this).
                setTitle("确定要清除缓存？").
                setMessage("预计清除" + imageCacheSize + "图片缓存和" + docCacheSize + "文档缓存").
                setPositiveButton("确定", new ClearCacheConfirmListener(this)).
                setNeutralButton("取消", new CancelDialogListener(this)).create();
        dialog.show();
    }

    /**
     * Clears nothing itself: it shows a progress dialog saying the cache size is being computed,
     * kept in mProgressDialog, and runs CacheSizeTask in the background.
     */
    private void clearCache() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在计算缓存大小，请稍候...");
        mProgressDialog.show();
        AsyncTaskUtils.executeTask(new CacheSizeTask(this), new Object[0]);
    }


    final void setCallRemindChecked(boolean checked) {
        callRemindSwitch.setChecked(checked);
    }

    /**
     * The reported label comes from Cache, not from the checked argument, so the Cache flag must
     * be written before calling, as onClick does.
     */
    final void setShowIconChecked(boolean checked) {
        showIconOnStatusSwitch.setChecked(checked);
        if (Cache.isEnableShowIconStatus())
            EventReporter.reportEventLabel(this, "settings_showicon_onstatus", "开启状态");
        else {
            EventReporter.reportEventLabel(this, "settings_showicon_onstatus", "关闭状态");

        }
    }

    /**
     * Same rule as setShowIconChecked: Cache must already hold the new value or the reported label
     * disagrees with the switch.
     */
    final void setShowPushDialogChecked(boolean checked) {
        showPushDialogSwitch.setChecked(checked);
        if (Cache.isEnableShowPushDialog()) {
            EventReporter.reportEventLabel(this, "settings_show_pushdialog", "开启状态");
        } else {
            EventReporter.reportEventLabel(this, "settings_show_pushdialog", "关闭状态");
        }
    }


    /**
     * Enterprise teams get the notice that leaving is not allowed; any other team starts
     * QuitWorkPlaceActivity.
     */
    final void handleQuitWorkplace(boolean isEnterpriseGroup) {
        if (isEnterpriseGroup) {
            showEnterpriseGroupDialog();
        } else {
            Intent intent = new Intent();
            intent.setClass(FeatureSettingFragment.this, QuitWorkPlaceActivity.class);
            startActivity(intent);
        }
    }

    private void logout() {
        RegisterFlowUtil.getInstance().logout(this);
    }


    /**
     * Runs before bindListeners, so these setChecked calls cannot fire the checked-change
     * listeners, which CompoundButton notifies only once they are set.
     */
    private void initSettings() {
        updateIndexTimeView.setText(getLastUpdateText());
        showIconOnStatusSwitch.setChecked(Cache.isEnableShowIconStatus());
        callRemindSwitch.setChecked(Cache.isEnablePhoneReceiver());
        showPushDialogSwitch.setChecked(Cache.isEnableShowPushDialog());
        String pushType = PushManager.getPushType();
        // Baidu is shown whenever the type is "baidu" or hasPushType() is true; the Xiaomi label
        // needs hasPushType() false and type "xiaomi", and otherwise the layout's default text
        // stays.
        if ("baidu".equals(pushType) || PushManager.hasPushType()) {
            pushSchemeView.setText("推送方案:百度推送");
        } else if ("xiaomi".equals(pushType)) {
            pushSchemeView.setText("推送方案:小米推送");
        }
        publicAccounts = CurrentUser.getPublicAccounts(this);
    }

    /**
     * The profile itself goes in as "header", with its name as title and its public id as userId.
     */
    public void openChat(PublicGroupProfile header) {
        Intent intent = new Intent();
        intent.setClass(this, ChatActivity.class);
        intent.putExtra("header", header);
        intent.putExtra("title", header.getName());
        intent.putExtra("userId",
                header.getPublicId());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A row and its switch share one case, so tapping either flips the flag once: read the old
     * value, store its inverse in Cache, then sync the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_showicon_onstatus:
            case R.id.switch_show_appicon_on_status:
                boolean oldPushSetting = Cache.isEnableShowIconStatus();
                Cache.setEnableShowIconStatus(!oldPushSetting);
                setShowIconChecked(!oldPushSetting);
                break;
            case R.id.layout_call_remind:
            case R.id.switch_call_remind:
                boolean oldEnableState = Cache.isEnablePhoneReceiver();
                Cache.setEnablePhoneReceiver(!oldEnableState);
                setCallRemindChecked(!oldEnableState);
                break;
            case R.id.layout_show_pushdialog:
            case R.id.switch_show_pushdialog:
                boolean oldEnableShowDialog = Cache.isEnableShowPushDialog();
                Cache.setEnableShowPushDialog(!oldEnableShowDialog);
                setShowPushDialogChecked(!oldEnableShowDialog);
                break;
            case R.id.layout_switch_push:
                showPushSchemeDialog();
                break;
            case R.id.layout_devicelock:
                ActivityNavigator.startActivity2(FeatureSettingFragment.this, CreateGesturePasswordActivity.class);
                EventReporter.reportEvent(this, "menu_newfeature");
                break;
            case R.id.layout_welcome:
                Bundle b = new Bundle();
                b.putBoolean("Hide_Operator_Btn", true);
                ActivityNavigator.startActivityWithBundle(FeatureSettingFragment.this, FunctionWizardActivity.class, b);
                break;
            case R.id.layout_clear_cache:
                clearCache();
                EventReporter.reportEvent(this, "settings_wipecache");
                break;
            case R.id.quit_workplace_layout:
                // Leaving a team requires a bound phone; without one the dialog offers binding.
                // With one, nothing happens if checkAdminMaintained returns true, otherwise the
                // current user is fetched.
                if (StringUtils2.isEmpty(UserPrefs.getBindPhone())) {
                    DialogUtils.showTitledDialog(this, "温馨提示", "绑定手机号后才能退出团队！", "去绑定",
                            new MobileBindClickListener(this));
                } else {
                    if (!ActivityNavigator.checkAdminMaintained(this)) {
                        refreshUserIndex();
                        EventReporter.reportEvent(this, "settings_quitband_open");
                    }
                }
                break;
            case R.id.layout_update_user_index:
                showUpdateIndexConfirm();
                EventReporter.reportEvent(this, "settings_upgradeindex");
                break;
            case R.id.layout_feedback:
                // Opens the first public account whose id matches, ignoring case; break leaves
                // only the loop, so the event is reported even with no match.
                for (PublicGroupProfile g : publicAccounts) {
                    if (g.getPublicId().equalsIgnoreCase("XT-10000")) {
                        openPublicAccount(g);
                        break;
                    }
                }
                EventReporter.reportEvent(this, "feedback_open");
                break;
            case R.id.layout_account:
                ActivityNavigator.startActivity2(FeatureSettingFragment.this, AccountAndSafeActivity.class);
                break;
            case R.id.layout_about:
                Intent intent = new Intent();
                intent.setClass(this, AboutFragment.class);
                startActivity(intent);
                EventReporter.reportEvent(this, "settings_about_open");
                break;
            // Logout tasks start before RegisterFlowUtil's logout, and the event is reported last.
            case R.id.logout:
                AppUtils.startLogoutTasks(this);
                logout();
                EventReporter.reportEvent(this, "settings_logout_ok");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_setting);
        initTitleBar(this);
        initViews();
        initSettings();
        bindListeners();
        // Pairs with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornemex.weibo.quit_succeed");
        filter.addAction("com.melvenix.android.ui.push.action");
        registerReceiver(quitReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (quitReceiver != null) {
            unregisterReceiver(quitReceiver);
        }
    }

    /**
     * Bus registration covers only the visible period, from onResume to onPause.
     */
    @Override
    protected void onPause() {
        BusProvider.unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BusProvider.register(this);
        super.onResume();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("设置");
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

}
