/*
 * Collects an email account and password and binds that email to the user's account. validateInput
 * checks the fields and reports the first problem as a toast. bindEmail shows a progress dialog
 * and sends a BindEmailRequest in the background, carrying the stored open token and a
 * DES-encrypted password. Its result goes to EmailBindResultCallback, and onBindSuccess stores the
 * email and shows a confirmation. The launch source read from the Intent sets bindRequired, which
 * controls swipe-back, the title bar's left button and the back key.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.DesUtils;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.openaccess.BindEmailRequest;
import com.dornemex.eas.eclite.model.openaccess.BindEmailResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;

/**
 * 绑定邮箱
 */
public class EmailBindActivity extends SwipeBackActivity {
    public static final int REQUEST_CODE_BIND = 402;
    public static final String EXTRA_ACCOUNT = "EmailBindAccount";
    public static final String EXTRA_FROM_WHERE = "EmailBindFromWhere";
    public static final int FROM_REQUIRED_BIND = 101;

    /**
     * Default launch source; any other value makes the bind required.
     */
    public static final int FROM_SETTINGS = 0;//从设置到的

    EditText accountEdit;
    EditText passwordEdit;
    private Button cancelButton;
    private Button okButton;

    Activity activity = null;


    //从哪里到的这个界面
    int fromWhere = FROM_SETTINGS;
    //要绑定的邮箱地址
    String email = null;


    /**
     * Derived once in onCreate from fromWhere.
     */
    private boolean bindRequired = false;

    private View.OnClickListener clickListener = new EmailBindClickListener(this);

    /**
     * Checks run in order (empty account, email format, empty password). Only the first failure
     * gets a toast, and true is returned only when all three pass.
     */
    final boolean validateInput(final String email, final String pwd) {
        boolean ok = false;


        if (StringUtils2.isEmpty(email)) {
            ToastUtil.showToast(activity, "请输入云之家邮箱账号");
        } else if (!StringUtils2.isValidEmail(email)) {
            ToastUtil.showToast(activity, "邮箱格式有误");
        } else if (StringUtils2.isEmpty(pwd)) {
            ToastUtil.showToast(activity, "请输入云之家邮箱密码");
        } else {
            ok = true;

        }
        return ok;
    }

    /**
     * The progress dialog is not dismissed here. The password is sent only after
     * DesUtils.encryptDes has combined it with the email.
     */
    final void bindEmail(String openId, final String email, final String pwd) {
        ProgressDialogHelper.getInstance().showDialog(activity, "请稍候", true, false);

        BindEmailRequest request = new BindEmailRequest();
        request.token = ShellPreferences.getInstance().getStoredString("openToken");
        request.openId = openId;
        request.email = email;
        request.password = DesUtils.encryptDes(email, pwd);

        RequestHelper.executeInBackground(request, new BindEmailResponse(),
                new EmailBindResultCallback(this));
    }

    protected void findViews() {

        accountEdit = (EditText) findViewById(R.id.email_verify_edit_accout);
        passwordEdit = (EditText) findViewById(R.id.email_verify_edit_pwd);
        cancelButton = (Button) findViewById(R.id.email_verify_btn_cancel);
        okButton = (Button) findViewById(R.id.email_verify_btn_ok);
    }

    protected void bindListeners() {

        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
    }


    /**
     * This stores the activity's email field, not bindEmail's parameter, so the field must be set
     * before success is reported.
     */
    protected void onBindSuccess() {
        UserPrefs.setBindEmail(email);

        EventReporter.reportEvent(this, "settings_personals_email_ok");

        DialogUtils.showTitledDialog(activity, "信息提示", "云之家邮箱账号绑定成功", "确定", new EmailBindOkDialogListener(this));

    }


    /**
     * A null Intent finishes the screen. A missing extra falls back to FROM_SETTINGS.
     */
    protected void readIntent(Intent intent) {
        if (null == intent) {
            finish();
        } else {
            fromWhere = intent.getIntExtra(EXTRA_FROM_WHERE, FROM_SETTINGS);
        }
    }

    protected void showErrorDialog(String message) {

        DialogUtils.showTitledDialog(activity, "信息提示", message, "确定", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.fag_email_verify);
        initTitleBar(this);

        readIntent(getIntent());

        findViews();
        bindListeners();

        // Any source other than FROM_SETTINGS, such as FROM_REQUIRED_BIND (101), makes the bind
        // required.
        if (FROM_SETTINGS == fromWhere) {
            bindRequired = false;
        } else {
            bindRequired = true;
        }
        setSwipeBackEnable(bindRequired);

        titleBar.setLeftBtnStatus(bindRequired ? View.VISIBLE : View.INVISIBLE);

    }

    //按了系统按键返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the bind is not required, the back key is consumed and does nothing. Otherwise the
        // default handling runs.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && !bindRequired) {//只能强制绑
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle("绑定云之家邮箱账号");
        // The left button starts hidden here; onCreate sets it again from bindRequired after
        // initTitleBar.
        titleBar.setLeftBtnStatus(View.INVISIBLE);
    }


}
