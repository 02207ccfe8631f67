/*
 * Signs a user in with phone number and password. The form is prefilled from stored user data,
 * checked when the login button is tapped, and passed to UserApi.login with success and error
 * listeners from this package. The screen also opens password recovery and registration, dials the
 * contact number, and hides a server-switch dialog behind five quick taps on the user icon. Back
 * either just finishes or, unless the launching intent set the "back" extra, first opens the home
 * screen. A successful registration result finishes this screen too.
 */
package com.sysadex.enterprise.ui.global;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.dialog.widget.ListDialog;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.dornemex.config.prefs.AppConfig;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    /**
     * Request code for the registration screen; onActivityResult finishes login only for this code
     * combined with RESULT_OK.
     */
    private static final int REQUEST_REGISTER = 1;
    private TextView titleBackView;
    private ImageView userIcon;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView loginButton;
    private TextView troubleLoggingView;
    private TextView registerButton;
    private TextView contactPhoneView;
    /**
     * Taps counted in the current run on the user icon. lastClickTime marks when that run began,
     * and its start value of 0 makes the first tap always begin a new run.
     */
    private int secretClickCount = 0;
    private long lastClickTime = 0L;
    /**
     * Read from the "back" intent extra in initData; when true, back() finishes without opening
     * the home screen.
     */
    boolean fromBack = false;
    /**
     * Obtained once when the class loads and shared by every instance; the login handler clears
     * setCust3gNo through it on each attempt.
     */
    private static AppConfig sessionManager = AppConfig.getInstance();

    private void showServerSelectDialog() {
        final String[] arrays = new String[] { "正式环境", "测试环境", "开发环境", "取消" };
        // Marks the entry whose address exactly equals the current base URL. If none of the three
        // match, no entry is marked.
        if (ApiUrls.getBaseUrl().equals("http://www.service-host.example")) {
            arrays[0] += "（已选）";
        } else if (ApiUrls.getBaseUrl().equals("http://qa.service-host.example")) {
            arrays[1] += "（已选）";
        } else if (ApiUrls.getBaseUrl().equals("http://172.20.10.104/fc-web")) {
            arrays[2] += "（已选）";
        }

        final ListDialog dialog = new ListDialog(this, arrays);
        dialog.title("切换连接服务器").layoutAnimation((LayoutAnimationController) null).show(R.style.dialog_server_change);
        dialog.setCanceledOnTouchOutside(false);
        // The listener is given the labels, including any selected mark, and the dialog itself.
        dialog.setOnItemClickListener(new ServerSwitchListener(this, arrays, dialog));
    }

    private void gotoHome() {
        startActivity(new Intent(this, HomeMainFragmentActivity.class));
        finish();
    }

    final void back() {
        if (!fromBack) {
            startActivity(new Intent(this, HomeMainFragmentActivity.class));
        }
        finish();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBackView.setOnClickListener(new LoginBackClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to false, so a launch without the extra makes back() open the home screen.
        fromBack = getIntent().getBooleanExtra("back", false);
        // Prefills the phone field with the phone of the last stored user.
        String m = LoginStorage.loadUser().getPhone();
        phoneEdit.setText(m);
    }

  
    @Override
    protected void initListeners() {
        super.initListeners();
        loginButton.setOnClickListener(this);
        troubleLoggingView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        contactPhoneView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER) {
            // A registration that ends with RESULT_OK also closes this screen; any other result
            // leaves it open.
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trouble_logging_click:
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            case R.id.tv_goto_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.ivLoginUser:
                // 3 秒内连续点击 5 次打开服务器切换
                if (System.currentTimeMillis() - lastClickTime > 3000) {
                    lastClickTime = System.currentTimeMillis();
                    secretClickCount = 1;
                } else {
                    secretClickCount++;
                    if (secretClickCount == 5) {
                        showServerSelectDialog();
                    }
                }
                break;
            case R.id.btnLogin:
                AppUtils.hideKeyboard(this);
                String userName = phoneEdit.getText().toString().trim();
                UserPrefs.setCurrentInputUserName(userName);
                // Called with the trimmed user name before that name is validated.
                EnvironmentConfig.switchEnvironmentByPath(this, userName);
                String password = passwordEdit.getText().toString().trim();
                // 保存登录信息
                UserPrefs.setLoginAccount(userName);
                UserPrefs.setPassword(password);
                sessionManager.setCust3gNo("");
               
                // Checks run in order: empty phone, phone format, then empty password. Each
                // failure shows one toast, and only input that passes all three is sent.
                if (userName.length() == 0) {
                    ToastUtils.showShortToastAppContext("手机号码不能为空哦！");
                } else if (!NumberUtils.isPhoneNumber(userName)) {
                    ToastUtils.showShortToastAppContext("手机号码格式不正确哦！");
                    return;
                } else if (password.length() == 0) {
                    ToastUtils.showShortToastAppContext("密码不能为空哦！");
                } else {
                    UserPrefs.getCurrentInputUserName();
                    UserApi.login(userName,
                    password,
                    new LoginSuccessListener(this),
                    new LoginErrorListener(this));
                }
                break;
            case R.id.tvContactPhone:
                // Hyphens in the displayed number are removed before the tel: URI is built;
                // ACTION_DIAL opens the dialer with the number without placing the call.
                String telNumber = contactPhoneView.getText().toString().replace("-", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before the title bar, listener and data setup, since all three use
        // the fields set in findViews.
        setContentView(R.layout.activity_login);
        findViews();
        setupTitleBar();
        initListeners();
        initData();
    }

  

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back key event is handled here and consumed. Repeats from a held key and
        // all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            back();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBackView = (TextView) findViewById(R.id.tvTitleBack);
        userIcon = (ImageView) findViewById(R.id.ivLoginUser);
        phoneEdit = (EditText) findViewById(R.id.txtMobileNo);
        passwordEdit = (EditText) findViewById(R.id.txtPassword);
        loginButton = (TextView) findViewById(R.id.btnLogin);
        troubleLoggingView = (TextView) findViewById(R.id.trouble_logging_click);
        registerButton = (TextView) findViewById(R.id.tv_goto_register);
        contactPhoneView = (TextView) findViewById(R.id.tvContactPhone);
    }

  
   
}
