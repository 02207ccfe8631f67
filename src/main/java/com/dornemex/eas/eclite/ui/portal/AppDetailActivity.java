/*
 * Shows one app's details, taken from the Serializable extra portal and the string extra category,
 * with a single button whose text depends on whether PortalAppDao already holds the app. The
 * button reads 打开 when it does and 添加 otherwise. AppDetailClickListener checks that text to choose
 * between opening and adding the app, and AppToggleCallback rewrites it after an add. onCreate
 * must create appDao and the views before loadAppFromIntent, since refreshAppInfo uses both.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

/**
 * 应用详情Activity
 * 
 */
public class AppDetailActivity extends SwipeBackActivity {

    private TextView titleTextView;

    private ImageView logoImageView;
    private TextView versionTextView, noteTextView, introTextView;
    Button actionButton;
    /**
     * Package-visible so AppDetailClickListener and AppToggleCallback can read it; it stays null
     * if the intent carried no portal extra.
     */
    AppInfo app;
    private ImageUtils.ImageStatus logoImageType = ImageUtils.ImageStatus.IMAGELOGO;
    /**
     * When set, the click listener builds an AppCenterDao for this category; otherwise it passes
     * null.
     */
    String category = null;
    private PortalAppDao appDao;

    private void initViews() {
        titleTextView = (TextView) findViewById(R.id.portal_app_title_txt);
        versionTextView = (TextView) findViewById(R.id.portal_ver_txt);
        noteTextView = (TextView) findViewById(R.id.portal_app_detail_con);
        logoImageView = (ImageView) findViewById(R.id.detail_app_img);
        actionButton = (Button) findViewById(R.id.add_app_btn);
        introTextView = (TextView) findViewById(R.id.tv_introduce);
    }

    private void bindListeners() {
        actionButton.setOnClickListener(new AppDetailClickListener(this));
    }

    private void loadAppFromIntent() {
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with at least the portal extra.
        Bundle extras = getIntent().getExtras();
        app = (AppInfo) extras.getSerializable("portal");
        category = extras.getString("category");
        if (app != null) {
            refreshAppInfo();
            // The image status is set to IMAGELOGO before the logo loads; app_img_app_normal is
            // the fallback drawable.
            app.imageStatus = logoImageType;
            ImageLoaderUtils.displayImageResource(app.getAppLogo(), logoImageView, R.drawable.app_img_app_normal);
        }
    }

    //用应用信息刷新界面
    private void refreshAppInfo() {
        String title = app.getAppName();
        String verTxt = app.getAppClientVersion();
        String noteTxt = app.getAppNote();
        // Empty values and the literal text null are both shown as blank, so a name of "null"
        // gives an empty title.
        if (StringUtils.isNotEmpty(title) && !"null".equals(title)) {
            titleTextView.setText(title);

        } else {
            titleTextView.setText("");
        }
        if (StringUtils.isNotEmpty(verTxt) && !"null".equals(verTxt)) {
            versionTextView.setText(verTxt);
        } else {
            versionTextView.setText("");
        }
        if (StringUtils.isNotEmpty(noteTxt) && !"null".equals(noteTxt)) {
            noteTextView.setText(noteTxt);
        } else {
            noteTextView.setText("");
            // Only the missing-note case changes the intro label.
            introTextView.setText("暂无详情介绍");
        }
        // The lookup uses the app ID as a string; a hit means the app is already added, which
        // gives the 打开 look.
        if (this.appDao.getApp(String.valueOf(this.app.getAppId())) != null) {
            //如果应用已经添加
            actionButton.setText("打开");
            int disableColor = getResources().getColor(R.color.disable_fc3);
            actionButton.setTextColor(disableColor);
            actionButton.setBackgroundResource(R.drawable.selector_btn_common_white);
        } else {
            actionButton.setText("添加");
            int disableColor = getResources().getColor(R.color.primary_light_fc6);
            actionButton.setTextColor(disableColor);
            actionButton.setBackgroundResource(R.drawable.selector_btn_common);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_app_details_layout);
        initTitleBar(this);

        appDao = new PortalAppDao("");

        initViews();
        loadAppFromIntent();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        getTitleBar().setTopTitle("详情");
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
    }
}
