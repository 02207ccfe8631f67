/*
 * Shows a confirm screen after a login QR code scan, with a login button and a cancel button.
 * onCreate reads the scanned link from the login_url extra set by QrcodeCompanyActivity. It then
 * runs findViews, setupTitleBar and initData in that order, because each later step uses views
 * found earlier. Button taps are handled by listener objects holding this activity.
 */
package com.sysadex.enterprise.ui.company;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

/**
 * 扫描二维码后进入该页面进行登录操作
 */
public class QrcodeLoginActivity extends BaseActivity
{
    /** 登录操作按钮 */
    private Button loginButton;
    /** 取消登录操作 */
    private Button cancelButton;
    private TitleBar titleBar;
    /** 登录的url */
    String loginUrl;

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("登录账无忧");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new QrcodeLoginBackClickListener(this));
    }

    @Override
    protected void initData()
    {
        super.initData();
        loginButton.setOnClickListener(new QrcodeLoginClickListener(this));
        cancelButton.setOnClickListener(new QrcodeLoginCloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_login);
        // loginUrl is null if the activity is started without that extra.
        loginUrl = getIntent().getStringExtra("login_url");
        findViews();
        setupTitleBar();
        initData();
    }

    @Override
    protected void findViews()
    {
        super.findViews();
        loginButton = (Button) findViewById(R.id.login);
        cancelButton = (Button) findViewById(R.id.cancel);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
    }

}
