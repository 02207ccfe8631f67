/*
 * Settings menu screen. It registers itself as the single click listener for its rows and its exit
 * button, and onClick maps each view id either to opening another screen or to the logout
 * confirmation. onCreate runs setup in this order: layout, view lookup, title bar, listeners, then
 * data, and each step relies on the one before it. Logout goes through an AlertDialog whose
 * buttons use LogoutConfirmListener and LogoutCancelListener.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.setting.share.SmsRecommendFragmentActivity;
import com.sysadex.enterprise.ui.setting.unlockgesture.CreateGesturePasswordActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout  accountLayout;
    private LinearLayout  changePasswordLayout;
    private LinearLayout  gestureLayout;
    private LinearLayout  recommendLayout;
    private LinearLayout  aboutLayout;
    private LinearLayout  feedbackLayout;
    private RelativeLayout  versionLayout;
    private ImageView newVersionIcon;
    private TextView versionText;
    
    private Button exitButton;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // findViews must run after setContentView, because findViewById searches the inflated
        // layout. setupTitleBar and initListeners then use the fields it filled, so calling them
        // earlier would hit null fields.
        findViews();
        setupTitleBar();
        initListeners();
        initData();
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The title bar comes from BaseActivity through getTitleBar instead of being looked up
        // here.
        titleBar = getTitleBar();
        accountLayout= (LinearLayout)findViewById(R.id.acount_layout);
        changePasswordLayout=(LinearLayout)findViewById(R.id.changePassword_layout);
        gestureLayout=(LinearLayout)findViewById(R.id.gesture_layout);
        recommendLayout=(LinearLayout)findViewById(R.id.recommand);
        aboutLayout=(LinearLayout)findViewById(R.id.abount_us);
        feedbackLayout=(LinearLayout)findViewById(R.id.feedback);
        exitButton=(Button)findViewById(R.id.exit_btn);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("设置");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        // The back icon closes this screen through SettingCloseListener.
        titleBar.setTopLeftClickListener(new SettingCloseListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        accountLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        gestureLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * Starts the given activity class with a plain intent that carries no extras, leaving the
     * settings screen on the back stack underneath.
     */
    private void openPage(Class<?> pageClass) {
        Intent it = new Intent(this, pageClass);
        startActivity(it);
    }

    @Override
    public void onClick(View v) {
        // Each row id opens one screen, while the exit button goes to the logout dialog instead.
        // Unknown ids fall through to default and are ignored. For example, tapping the view with
        // id changePassword_layout opens ModifyPasswordActivity.
        switch (v.getId()) {
        case R.id.acount_layout:
            openPage(AccountInfoActivity.class);
            break;
        case R.id.changePassword_layout:
            openPage(ModifyPasswordActivity.class);
            break;
        case R.id.gesture_layout:
            openPage(CreateGesturePasswordActivity.class);
            break;
        case R.id.recommand:
            openPage(SmsRecommendFragmentActivity.class);
            break;
        case R.id.abount_us:
            openPage(AboutActivity.class);
            break;
        case R.id.feedback:
            openPage(FeedBackActivity.class);
            break;
        case R.id.exit_btn:
            logout();
            break;
        default:
            break;
        }
    }

    private void refreshVersionState() {
        if (AppPreferences.isNew()) {
            versionText.setVisibility(View.GONE);
            newVersionIcon.setVisibility(View.VISIBLE);
        } else {
            newVersionIcon.setVisibility(View.GONE);
            versionText.setVisibility(View.VISIBLE);
            versionText.setText("已是最新版本");
        }
    }

    private void logout() {
        // The dialog only leads to a session change if the positive button runs
        // LogoutConfirmListener; the negative button leaves everything as it is.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定退出登录？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new LogoutConfirmListener(this));

        builder.setNegativeButton("取消", new LogoutCancelListener(this));

        builder.show();
    }
}
