/*
 * Shows the installed version name and lets the user act on a newer one. onCreate binds the views,
 * then setupTitleBar fills in the title, version text and hint, and starts an update check. That
 * order matters because setupTitleBar writes into views that findViews looks up. The hint and the
 * click handling both read AppPreferences.isNew(). Clicking the update row either reports that the
 * app is current or, when a new version exists, first checks that the system download manager is
 * enabled before starting UpdateChecker.checkLocalUpdate. If the download manager is disabled, it
 * shows a confirm dialog instead.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.common.util.DeviceInfo;
import com.sysadex.enterprise.common.util.DialogFactory;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.update.UpdateChecker;

/**
 * the about activity.
 *
 */
public class AboutActivity extends BaseActivity{

    private TitleBar titleBar;
    private RelativeLayout updateVersionLayout;
    private TextView versionView;
    private ImageView versionHintView;
    private TextView versionTextView;
    private TextView headerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findViews();
        setupTitleBar();
        setListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        versionView = (TextView)findViewById(R.id.version);
        updateVersionLayout = (RelativeLayout) findViewById(R.id.updateVersion_layout);
        versionHintView = (ImageView)findViewById(R.id.versionHint);
        versionTextView = (TextView)findViewById(R.id.versionText);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar = getTitleBar();
        titleBar.setTopTitle(getString(R.string.about_us));
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new AboutCloseListener(this));

        // versionView must already be bound by findViews, which onCreate calls before this method.
        versionView.setText(DeviceInfo.getVersionName());
        
        //更新版本提示
        updateVersionHint();
        
        //检查版本更新
        checkForUpdate();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        updateVersionLayout.setOnClickListener(new AboutCheckUpdateListener(this));
    }

    private void checkForUpdate(){
        UpdateChecker.checkUpdate(new AboutUpdateCheckListener(this));
    }

    /**
     * 更新版本提示
     */
    final void updateVersionHint() {
        // When a new version is flagged, only the hint image shows; otherwise only the text shows,
        // set to the latest-version string.
        if(AppPreferences.isNew()){
            versionTextView.setVisibility(View.GONE);
            versionHintView.setVisibility(View.VISIBLE);
        }else{
            versionHintView.setVisibility(View.GONE);
            versionTextView.setVisibility(View.VISIBLE);
            versionTextView.setText(getString(R.string.lastest_version));
        }
    }

    /**
     * 更新版本 被点击时
     */
    final void onUpdateClicked() {
        //有新版本时检查下载管理器，否则提示已是最新版本
        if(AppPreferences.isNew()){
            // With a new version flagged, the download manager must be enabled before the local
            // update can run.
            openDownloadManagerSettings();
        }else{
            ToastUtils.showShortToastAppContext(getString(R.string.is_the_latest_version));
        }
    }

    private void openDownloadManagerSettings(){
        if(!isDownloadManagerEnabled(this)){
            // The dialog is shown before its listeners are attached; both listeners receive the
            // dialog so they can act on it.
            com.ui.dialog.widget.ConfirmDialog dialog = DialogFactory.buildMessageDialog(this, "\u4e0b\u8f7d\u7ba1\u7406\u5668\u88ab\u7981\u7528,\u662f\u5426\u53bb\u6253\u5f00", "\u5426", "\u662f");
            dialog.show();
            dialog.setCancelListener(new AboutDialogCancelListener(this, dialog));
            dialog.setConfirmListener(new AboutDialogConfirmListener(this, dialog));
        } else {
            UpdateChecker.checkLocalUpdate(this);
        }
    }

    private static boolean isDownloadManagerEnabled(Context context){
        // Looks up the enabled state of the downloads provider package; PackageManager throws
        // IllegalArgumentException if that package is absent.
        int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");

        // Above JELLY_BEAN_MR2, disabled-until-used also counts as disabled; below that, only
        // DISABLED and DISABLED_USER do. DEFAULT and ENABLED both fall through to true.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        }else{
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the system app-details screen for the downloads provider. FLAG_ACTIVITY_NEW_TASK lets
     * the passed context start it even when that context is not an activity.
     */
    final void openAppDetailsSettings(Context context) {
        try{
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.parse("package:" + "com.android.providers.downloads");
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));//如果上面打不开，就转到应用管理页
        }
    }


}
