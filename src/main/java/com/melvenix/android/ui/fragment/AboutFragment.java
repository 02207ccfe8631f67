/*
 * Settings-style screen that shows the app version and routes taps on its views to update checks,
 * the agreement page and FindBugsActivity. onCreate sets the layout, then initViews looks up the
 * views and bindListeners attaches listener objects to them, so bindListeners depends on initViews
 * having run first. onResume refreshes the version labels each time the screen comes back. Update
 * checks go either through UpdateManager behind a progress dialog or through UmengUpdateAgent,
 * whose outcome reaches AboutFragmentUpdateListener while mHandler shows the waiting state.
 * showUpdateDialog then presents a VersionInfo that is passed in or rebuilt from AppSettings.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.VersionInfo;
import com.melvenix.android.upgrade.UpdateManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MelveNixAgreementActivity;
import com.melvenix.android.ui.push.FindBugsActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

public class AboutFragment extends SwipeBackActivity {
    public static final String EXTRA_FROM_ABOUT = "extra_from_about";

    File downloadFile;
    ProgressDialog mProgressDialog;

    VersionInfo pendingUpdateInfo = null;
    // 最新版本号
    String lastestVersion = "";

    String downloadUrl = "";
    String updateDesc = "";
    String latestVersionCode = "";

    AlertDialog alertDialog = null;
    Boolean updateOnlyWifi = false;

    TextView versionText;
    TextView agreementText;
    TextView yzjVersionText;

    VersionInfo updateInfo;
    View checkLayout;

    View techListenerView;
    View welcomeLayout;

    ImageView newsLevelView;
    ImageView logoView;

    static final int MSG_CHECKING_UPDATE = 17;
    static final int MSG_UPDATE_READY = 18;

    /**
     * Static, so the tap countdown is shared by every instance of this class. It starts at 5 and
     * is set back to 5 after a slow tap or after a completed run.
     */
    private static int COUNT = 5;
    /**
     * Largest gap in milliseconds between two taps that onVersionClicked still counts as
     * consecutive.
     */
    private static int CLICK_INTERVAL_MS = 1000;

    // 连续点击的时间戳
    private long lastClickTime = 0;
    /**
     * Time of the tap before the current one; its gap from lastClickTime is compared with
     * CLICK_INTERVAL_MS.
     */
    private long previousClickTime = 0;

    /**
     * Created with this activity; checkUpdateByUmeng posts MSG_CHECKING_UPDATE with its text to
     * it.
     */
    Handler mHandler = new AboutProgressHandler(this);

    /**
     * Counts quick taps: a tap within CLICK_INTERVAL_MS of the previous one decrements COUNT, and
     * a slower tap resets it to 5. Starting from previousClickTime 0, the first tap resets COUNT
     * to 5, and taps two to five bring it to 4, 3, 2 and 1. The fifth quick tap therefore opens
     * FindBugsActivity and resets all the counters.
     */
    final void onVersionClicked() {
        lastClickTime = System.currentTimeMillis();

        if ((lastClickTime - previousClickTime) <= CLICK_INTERVAL_MS) {
            COUNT--;
        } else {
            COUNT = 5;
        }
        // Stored before the check so the next tap measures its gap from this one, whether or not
        // this tap counted.
        previousClickTime = lastClickTime;
        if (COUNT == 1) {
            // 复位参数
            COUNT = 5;
            lastClickTime = 0;
            previousClickTime = 0;

            ActivityNavigator.startActivity2(AboutFragment.this, FindBugsActivity.class);
        }
    }

    final void openAgreement() {
        Intent intent = new Intent();
        intent.setClass(this, MelveNixAgreementActivity.class);
        startActivity(intent);
    }

    private void checkUpdate() {
        // Without a network only a short toast appears and no check starts.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastWithDuration(this, getString(R.string.no_connection), Toast.LENGTH_SHORT);
        } else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在检查新版本，请稍候...");
            mProgressDialog.show();
            UpdateManager.checkForUpdate(this, new AboutUpdateListener(this));
        }
    }

    final void checkUpdateByUmeng() {
        // Posted before the agent is configured, so the waiting state appears before the check
        // begins; the text travels as the message object.
        mHandler.obtainMessage(MSG_CHECKING_UPDATE, "正在检查新版本\n请稍候...").sendToTarget();

        // Wifi-only is off, so the check also runs on mobile data.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // With the auto popup off, the agent does not show its own dialog, and the outcome goes to
        // this listener; forceUpdate then starts the check.
        UmengUpdateAgent.setUpdateListener(new AboutFragmentUpdateListener(this));
        UmengUpdateAgent.setDeltaUpdate(false); // 关闭增量更新
        UmengUpdateAgent.forceUpdate(this);
    }

    /**
     * 展示更新信息；info 为空时从本地保存的新版本信息中读取。
     *
     * @param info
     */
    void showUpdateDialog(VersionInfo info) {
        // A null info makes the method copy the last version details saved in AppSettings into a
        // new VersionInfo.
        if (info == null) {
            info = new VersionInfo();
            info.commentUrl = AppSettings.getCommentUrl();
            info.lastestVersionCode = AppSettings.getNewVersionCode();
            info.lastestVersionFileUrl = AppSettings.getNewVersionUrl();
            info.desc = AppSettings.getNewVersionDesc();
            info.lastestVersion = AppSettings.getNewVersionName();
        }
        // Off wifi the user gets a long toast advising wifi or the website, but the dialog is
        // still shown.
        if (!NetworkUtils.isWifiConnected(this)) {
            ToastUtil.showToastWithDuration(this, "检测到新版本，建议换成wifi或者去官网下载", Toast.LENGTH_LONG);
        }
        UpdateManager.showUpdateDialog(AboutFragment.this, info);
    }

    final void showTipDialog(String msg) {
        DialogUtils.showGroupDialog(this, "提示", msg, "确定", null);
    }

    public void initViews() {
        checkLayout = findViewById(R.id.layoutCheck);
        techListenerView = findViewById(R.id.techListener);
        welcomeLayout = findViewById(R.id.layout_about_welcome);
        versionText = (TextView) findViewById(R.id.version);
        yzjVersionText = (TextView) findViewById(R.id.tv_yzjversion);

        newsLevelView = (ImageView) findViewById(R.id.newsLevel);

        agreementText = (TextView) findViewById(R.id.melvenix_agreement_text);
        // Html.fromHtml turns the u tags into an underline span, so the agreement label reads like
        // a link.
        agreementText.setText(Html.fromHtml("<u>" + "《用户使用协议》" + "</u>"));
        logoView = (ImageView) findViewById(R.id.logo_iv);
    }

    public void bindListeners() {
        checkLayout.setOnClickListener(new CheckUpdateClickListener(this));
        techListenerView.setOnClickListener(new AboutClickListener(this));
        yzjVersionText.setOnClickListener(new AboutClickListener(this));
        newsLevelView.setOnClickListener(new AboutFragmentClickListener(this));
        agreementText.setOnClickListener(new AboutClickListener3(this));
        logoView.setOnClickListener(new AboutFindCompanyClickListener(this));
        welcomeLayout.setOnClickListener(new WizardClickListener(this));
    }

    public void refreshVersionInfo() {
        // Reassigned from AppSettings.hasNewLevel() on every refresh.
        updateOnlyWifi = AppSettings.hasNewLevel();
        versionText.setText(DeviceUtils.getVersionName());
        String yzjVersion = "版本:" + DeviceUtils.getVersionName();
        yzjVersionText.setText(yzjVersion);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because every findViewById there reads from it.
        // initViews must also come before bindListeners, which dereferences the fields that
        // initViews fills.
        setContentView(R.layout.about);
        initTitleBar(this);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the labels and updateOnlyWifi reflect the current AppSettings
        // after the user returns from another screen.
        refreshVersionInfo();
        super.onResume();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        titleBar.setTopTitle("关于");
        // INVISIBLE hides the right button but keeps its space in the title bar.
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setSystemStatusBg(this);
    }
}
