/*
 * Activity that shows a feedback text box, prefilled from the "VIDEO_OPTIONS" intent extra when
 * present, with title-bar send and close buttons handled by listener objects that receive this
 * activity. It also builds a '#'-delimited header naming the platform, device model and OS
 * release, network type and app version.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.NetworkUtils;
import com.sysadex.enterprise.R;

public class OpinionFragment extends SwipeBackActivity {
    ProgressDialog mProgressDialog = null;
    int requestCode = 0;
    EditText opinionInput;

    /**
     * 生成意见反馈 头信息
     */
    final String buildFeedbackHeader() {
        // The result has the form "#Android,<model>,<release>,<network>,<version>#", for example a
        // version part of "版本:2.1(v21)".
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append("Android").append(",");
        // If reading the Build fields throws, the model and release field and its comma are left
        // out, so later fields move up one position.
        try {
            sb.append(Build.MODEL + "," + Build.VERSION.RELEASE).append(",");
        } catch (Exception e) {
        }
        // Any state not reported as Wi-Fi, including no connection, is labelled GPRS.
        if (NetworkUtils.isWifi(this)) {
            sb.append("网络:wifi").append(",");
        } else {
            sb.append("网络:GPRS").append(",");
        }
        sb.append(getAppVersionInfo());
        sb.append("#");
        return sb.toString();
    }

    private String getAppVersionInfo() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            StringBuilder sb = new StringBuilder();
            sb.append("版本:").append(pi.versionName).append("(v");
            sb.append(pi.versionCode).append(")");
            return sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the package is not found, the header ends in ",#" with an empty version field.
        return "";
    }
    private void initViews() {
        opinionInput = (EditText)findViewById(R.id.txtOpinion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion);
        initTitleBar(this);
        // The layout must be set first, or findViewById finds no view and setText below fails.
        initViews();

        String content = getIntent().getStringExtra("VIDEO_OPTIONS");
        if(content != null) {
            opinionInput.setText(content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("意见反馈");
        titleBar.setRightBtnText("发送");
        titleBar.setTopRightClickListener(new OpinionSubmitClickListener(this));
        titleBar.setTopLeftClickListener(new OpinionCloseClickListener(this));
    }
}
