/*
 * Lets a user type a company name, create that company, and then log into it. onCreate registers a
 * receiver for the login-succeeded broadcast, copies launch extras into fields, and builds the
 * views; readIntentExtras runs first so initViews can prefill the name. createEnterprise sends the
 * request through TaskRunner with a callback that holds this activity. finishLogin and
 * enterEnterprise then log in by token or by stored password. The phone, password, companyName and
 * enterpriseId fields are shared by every step. progressDialog exists only after initViews, so
 * createEnterprise and finish need onCreate to have run.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.app.auth.AutoLoginHelper;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.openaccess.CreateCompanyRequest;
import com.dornemex.eas.eclite.model.openaccess.CreateCompanyResponse;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.ArrayList;

public class CreateEnterpriseActivity extends SwipeBackActivity {
    /**
     * Name length bounds used by isNameLengthValid on the trimmed text; they count Java chars, not
     * bytes.
     */
    private static final int MIN_NAME_LENGTH = 2;
    private static final int MAX_NAME_LENGTH = 20; // 昵称 范围 最多 20个字符，中文字符可能占多个字节长度。

    /**
     * Static handle to the live instance, read through getCurrentActivity; onDestroy clears it
     * only if it still points at this instance.
     */
    private static Activity currentActivity = null;

    private String phone;
    private String password;
    /**
     * Launch bundle, reused as the outgoing extras in openEnterpriseSelection; it stays null when
     * the launching intent had no extras.
     */
    private Bundle extras;

    private AppConfig settings;
    /**
     * Grows by one entry on each openEnterpriseSelection call and travels as the "enterprises"
     * extra.
     */
    ArrayList<NetworkModel> enterprises;

    private TextView alreadyHaveCompanyView;
    String companyName = null;
    /**
     * Read by saveLoginInfo, loginWithToken and openEnterpriseSelection as the company id.
     */
    String enterpriseId;
     String isFirstCreate;

    /**
     * Both helpers take this activity so their callbacks can reach its fields and methods.
     */
    private BroadcastReceiver loginSucceedReceiver = new LoginSucceedReceiver(this);
    private RegisterFlowUtil.LoginListener enterpriseLoginListener = new CreateCompanyUserListener(this);

    ProgressDialog progressDialog = null;
    /**
     * 公司名称
     */
    EditText companyInput;
    /**
     * 清除公司名称
     */
    ImageView clearButton;

    private Button completeButton;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.enterprise_organize_create);
        initTitleBar(this);
        enterprises = new ArrayList<NetworkModel>();
        settings = AppConfig.getInstance();
        // Listens for the same action that notifyLoginSucceeded sends; onDestroy unregisters it,
        // so each register has a matching unregister.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornemex.xt.login_succeed");
        registerReceiver(loginSucceedReceiver, filter);

        // Must come before initViews, which reads companyName to prefill the input.
        readIntentExtras();

        initViews();
    }


    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            extras = bundle;
            phone = bundle.getString("mPhone");
            // The raw phone from the extras is passed through stripTestPrefix before any later
            // use.
            phone = AppSettings.stripTestPrefix(phone);
            password = bundle.getString("password");
            isFirstCreate = bundle.getString("is_first_create");
            companyName = bundle.getString("BUNDLE_CREATE_COMPANY_NAME");
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginSucceedReceiver);
        // A newer instance may already have replaced the static handle, and this check keeps it
        // from being wiped.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle(getResources().getString(R.string.enterprise_name_title_txt));
        // The top-left button gets a close listener bound to this activity.
        titleBar.setTopLeftClickListener(new CreateEnterpriseCloseListener(this));
    }

    private void saveLoginInfo() {
        // Persists the company id as the cust3gNo setting, plus the credentials that
        // loginWithToken's password branch reads back.
        settings.setCust3gNo(enterpriseId);
        UserPrefs.setLoginAccount(phone);
        UserPrefs.setPassword(password);
    }

    /**
     * 选择企业的列表
     */
    final void openEnterpriseSelection() {
        // Wraps the single company in a NetworkModel and appends it, so a repeated call lists it
        // twice. Needs extras to be non-null.
        NetworkModel networkModel = new NetworkModel();
        networkModel.setId(enterpriseId);
        networkModel.setName(companyName);
        enterprises.add(networkModel);
        extras.putString("mPhone", phone);
        extras.putString("password", password);
        // The whole enterprises list is passed as a Serializable extra to ECSelectCompanyActivity.
        extras.putSerializable("enterprises", enterprises);
        Intent mIntent = new Intent();
        mIntent.putExtras(extras);
        mIntent.setClass(this, ECSelectCompanyActivity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * The && short-circuits, so an empty name shows only the empty-name toast and skips the length
     * check.
     */
    final boolean validateName(EditText editText, String name) {

        // 判断姓名或者公司名称是否为空
        return isNameNotEmpty(editText, name) && isNameLengthValid(editText, name);
    }

    /**
     * token登录
     */
    private void loginWithToken() {
        // A non-empty token logs in through DeepLinkRouter with enterpriseId. Otherwise a stored
        // account and password trigger auto-login. With neither, nothing happens.
        String token = UserPrefs.getToken();
        String secret = UserPrefs.getTokenSecret();
        if (!TextUtils.isEmpty(token)) {
            DeepLinkRouter.loginAndRoute(this, token, secret, enterpriseId, null, new CreateCompanyFlowListener(this), false);
        }else {
            String phone = UserPrefs.getLoginAccount();
            String pwd = UserPrefs.getPassword();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                AutoLoginHelper.autoLogin(this, new CreateCompanyTaskListener(this));
            }
        }

    }

   final void finishLogin(){

        // The session flag is set before saving and logging in.
        AccountSession.sessionFlagTwo = true;
        // 保存登录信息
        saveLoginInfo();
        loginWithToken();
    }

    final void createEnterprise(){
        CreateCompanyRequest createCompanyRequest = new CreateCompanyRequest();
        // Falls back to the bound phone when no phone came with the launch extras.
        if (TextUtils.isEmpty(phone)) {
            phone = UserPrefs.getBindPhone();
        }
        createCompanyRequest.phone = phone;
        createCompanyRequest.companyName = companyName;
        CreateCompanyResponse createCompanyResponse = new CreateCompanyResponse();
        // progressDialog is created in initViews, so this must run after onCreate.
        progressDialog.show();
        TaskRunner.sendForResult(null, new CreateCompanyCallback(this, createCompanyResponse, createCompanyRequest));
    }

     final void enterEnterprise(){
        HomeMainFragmentActivity.finishMainActivity();
        String token = UserPrefs.getToken();

        AccountSession.sessionFlagThree = true;

        // A blank token, not only an empty one, selects password login with the phone and password
        // held by this screen.
        if (!StrUtils.isBlankString(token)) {
            RegisterFlowUtil.getInstance().loginWithToken(this, enterpriseLoginListener, true);
        } else {
            RegisterFlowUtil.getInstance().loginWithPassword(this, phone, password, enterpriseLoginListener, true);
        }
    }

    final void notifyLoginSucceeded(){
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        // After the broadcast, login mode 0 and the phone as user name are stored in shell
        // preferences.
        ShellPreferences.getInstance().putInt3("login_mode", 0);
        ShellPreferences.getInstance().putString2("login_user_name", phone);

    }


    /**
     * 判断输入的名称是否为空或仅为提示文字
     */
    private boolean isNameNotEmpty(EditText editText, String name) {
        String text = editText.getText().toString().trim();
        // Text equal to the hint also counts as empty, which covers a hint copied into the field
        // as real text.
        if (StrUtils.isBlankString(text) || text.equals(editText.getHint())) {
            showToast(name + "名称不能为空");
            return false;
        }
        return true;
    }

    /**
     * 判断姓名或者公司名称长度是否有效
     * 昵称 范围 最多 20个字符，中文字符可能占多个字节长度。
     */
    private boolean isNameLengthValid(EditText editText, String name) {
        String text = editText.getText().toString().trim();
        // Example: "A" has length 1 and fails, 21 chars fail, and a two-character Chinese name has
        // length 2 and passes.
        if (text.length() < MIN_NAME_LENGTH) {
            showToast(name + "名称输入过短，请输入2-20个字符，中文字符可能占多个字节长度");
            return false;
        } else if (text.length() > MAX_NAME_LENGTH) {
            showToast(name + "名称输入过长，请输入2-20个字符，中文字符可能占多个字节长度");
            return false;
        }
        return true;
    }

    final void showToast(String msg) {
        ToastUtil.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
    }

    private void initViews() {
        // The dialog is built once here and reused by createEnterprise and finish.
        progressDialog = DialogUtils.createProgressDialog(this, ToastUtils2.getStringById(R.string.gzit_loading_dialog_content));
        companyInput = (EditText) findViewById(R.id.input_company);
        companyInput.addTextChangedListener(new ClearButtonWatcher(this));
        completeButton = (Button) findViewById(R.id.input_complete);
        completeButton.setOnClickListener(new CreateCompanyClickListener(this));

        clearButton = (ImageView) findViewById(R.id.create_company_input_clear);
        clearButton.setOnClickListener(new CreateEnterpriseClearClickListener(this));

        // A prefilled name opens the keyboard and shows the clear button; with no name the button
        // is hidden.
        if (!TextUtils.isEmpty(companyName)) {
            companyInput.setText(companyName);
            KeyboardUtils.showKeyboard(companyInput);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        alreadyHaveCompanyView = (TextView) findViewById(R.id.tv_already_have_commany);
        alreadyHaveCompanyView.setOnClickListener(new SetCompanyClickListener(this));

    }

    @Override
    public void finish() {
        // Dismisses the loading dialog so it does not outlive the window.
        progressDialog.dismiss();
        super.finish();
        // Reverse slide animation, mirroring the forward one in openEnterpriseSelection.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }


}
