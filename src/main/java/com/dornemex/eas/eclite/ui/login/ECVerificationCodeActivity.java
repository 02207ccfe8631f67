/*
 * Handles entry of an SMS verification code for a phone number and chooses the next step. onCreate
 * sets actionType to "register" before the base setup, reads intent extras, starts a thread for
 * the SMS observer, finds the views and binds listeners, and binding starts a 61-second countdown.
 * onNextClicked copies the typed code into lastInput. Depending on activityFrom and actionType, it
 * then verifies the code with the server, runs sendVerifyCodeRequest, or opens ECSetPwdActivity
 * through gotoSetPwd with the shared extras. Overridden base callbacks react to phone checks,
 * token login and failures by posting handler messages, showing toasts or sending further
 * requests.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dailog.EditDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.WeChatAuth;
import com.sysadex.enterprise.R;
import com.dornemex.app.api.ActiveUserRequest;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.config.DesUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.openaccess.AccessNumbersResponse;
import com.dornemex.eas.eclite.openaccess.BindAccountRequest;
import com.dornemex.eas.eclite.openaccess.CodeIdRequest;
import com.dornemex.eas.eclite.openaccess.CodeIdResponse;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.PictureCodeCheckRequest;
import com.dornemex.eas.eclite.openaccess.TokenResponse;
import com.dornemex.eas.eclite.openaccess.VerifyCheckCodeRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.dialog.SmsCodeObserver;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

public class ECVerificationCodeActivity extends LoginReqBaseFrameActivity {
    /**
     * Handler message codes: 20 carries an error text as its object from onSendCodeFailed and
     * onResetFailed.
     */
    static final int REQUEST_CODE_20 = 20;
    static final int REQUEST_CODE_16 = 16;
    static final int REQUEST_CODE_17 = 17;
    static final int REQUEST_CODE_18 = 18;
    /**
     * Posted with no payload by onLoginPrepared.
     */
    static final int REQUEST_CODE_19 = 19;
    public static final int REQUEST_CODE_21 = 21;
    /**
     * Also matched as an activity request code in onActivityResult, where it triggers
     * requestLogin.
     */
    public static final int REQUEST_CODE_22 = 22;
    /**
     * 短信内容监听
     */
    SmsCodeObserver contentObserver;
    /**
     * 当前页面handler
     */
    Handler handler = new VerificationCodeHandler(this);

    /**
     * 下一步按钮
     */
    Button nextButton;

    /**
     * 手机号验证码输入
     */
    EditText phoneInput;
    TextView phoneNumberText;
    TextView sendSmsText;

    private Thread workerThread;
    private TextView phoneCodeText;
    private TextView smsVerifyText;
    String fromRegister;
    String sendFlag;
    /**
     * 图片验证码的 codeId
     */
    String countryCode2;
    /**
     * 监听短信
     */
    ContentResolver mContentResolver;
    CountDownTimer countDownTimer = null;
    /**
     * Starts from the token extra in onCreate, is replaced by each phone check result, and is the
     * value requestTokenVerify logs in with.
     */
    String token = "";
    private AppConfig sessionManager = AppConfig.getInstance();
    /**
     * Created in onCreate; runs the 10-second wait after a token result and is cancelled on verify
     * failure and in onDestroy.
     */
    private CountdownHelper mCountdownHelper = null;
    /**
     * Comes from the extra_activity_from intent extra; "activity_login_third" sends onNextClicked
     * down the third-party path.
     */
    String activityFrom = null;

    private static final String TAG = ECVerificationCodeActivity.class.getSimpleName();

    /**
     * The timer runs 61000 ms in total with 1000 ms ticks, so a full run ticks about once a second
     * for 61 seconds. It is built only once and reused.
     */
    private void initCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CodeCountDownTimer(this, 61000L, 1000L);
        }
    }

    /**
     * Shows the dialog's spinner and hides its image while a new picture-code id is fetched in the
     * background; ImageCodeCallback receives the same dialog.
     */
    void loadCodeStatus(EditDialog dialog) {
        CodeIdRequest request = new CodeIdRequest();
        dialog.getProgressBar().setVisibility(View.VISIBLE);
        dialog.getImageView().setVisibility(View.INVISIBLE);
        RequestHelper.executeInBackground(request, new CodeIdResponse(), new ImageCodeCallback(this, dialog));
    }

    final void onNextClicked() {
        EventReporter.reportEvent(activity, "invite_vcode_next");

        // checkCodeInput must pass first, because it is what copies the typed code into lastInput.
        if (checkCodeInput()) {
            // This check runs before actionType is looked at, so the third-party source wins even
            // when actionType is "register".
            if ("activity_login_third".equals(activityFrom)) {
                String secCode = DesUtils.encryptDes(phoneNumber, lastInput);
                VerifyCheckCodeRequest verifyCodeRequest = new VerifyCheckCodeRequest();
                verifyCodeRequest.phone = phoneNumber;
                verifyCodeRequest.checkCode = secCode;
                RequestHelper.execute4(this, verifyCodeRequest, new EmptyOpenAccessResponse(), new RegisterSuccessCallback(this));
            } else if ("register".equals(actionType)) {
                sendVerifyCodeRequest();
            } else if ("forget".equals(actionType)) {
                // The encrypted copy goes only into the request and lastInput stays plain. This
                // matters because gotoSetPwd passes lastInput as mCheckCode, and ECSetPwdActivity
                // encrypts that value itself.
                String secCode = DesUtils.encryptDes(phoneNumber, lastInput);
                VerifyCheckCodeRequest verifyCodeRequest = new VerifyCheckCodeRequest();
                verifyCodeRequest.phone = phoneNumber;
                verifyCodeRequest.checkCode = secCode;
                RequestHelper.execute4(this, verifyCodeRequest, new EmptyOpenAccessResponse(), new SetModeCallback(this));
            } else {
                // Any other actionType skips server verification and opens the password screen
                // with a null lname and an empty from_register. ECSetPwdActivity treats the null
                // lname as set mode.
                gotoSetPwd(null, "");
            }
        }
    }

    /**
     * Binds the third-party user id from WeChatAuth to phoneNumber with a fixed client id;
     * ThirdLoginCallback handles the token response.
     */
    final void requestInvite() {
        BindAccountRequest accountRequest = new BindAccountRequest();
        accountRequest.userId = WeChatAuth.userId;
        accountRequest.account = phoneNumber;
        accountRequest.appClientId = "10201";
        RequestHelper.execute4(activity, accountRequest, new TokenResponse(), new ThirdLoginCallback(this));
    }

    /**
     * Blank or whitespace-only input shows a toast, refocuses the field and leaves lastInput
     * unchanged.
     */
    private boolean checkCodeInput() {
        String rawInput = phoneInput.getText().toString().trim();
        boolean isValid;
        if (!StrUtils.isBlankString(rawInput)) {
            lastInput = rawInput;
            isValid = true;
        } else {
            ToastUtils2.showToast("请输入验证码");
            phoneInput.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Sends the typed picture code with the stored codeId for the current phone;
     * VerifyCodeCallback handles the empty response.
     */
    final void verifyCodeRequest(String inputCode) {
        PictureCodeCheckRequest pictureCodeRequest = new PictureCodeCheckRequest();
        pictureCodeRequest.phone = phoneNumber;
        pictureCodeRequest.codeId = countryCode2;
        pictureCodeRequest.code = inputCode;
        RequestHelper.execute4(this, pictureCodeRequest, new EmptyOpenAccessResponse(), new VerifyCodeCallback(this));
    }

    @Override
    protected void initViews3() {
        super.initViews3();
        nextButton = (Button) findViewById(R.id.btn_next);
        smsVerifyText = (TextView) findViewById(R.id.tv_sms_vail);
        // Wraps the layout's existing text in u tags to underline it, so this must run after
        // setContentView.
        smsVerifyText.setText(Html.fromHtml("<u>" + smsVerifyText.getText() + "</u>"));
        smsVerifyText.setVisibility(View.VISIBLE);
        phoneNumberText = (TextView) findViewById(R.id.reg_phone_number_txt);
        phoneCodeText = (TextView) findViewById(R.id.reg_phone_code_txt);
        sendSmsText = (TextView) findViewById(R.id.reg_phone_sms_load);
        phoneInput = (EditText) findViewById(R.id.reg_phone_number);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        sendSmsText.setOnClickListener(new SendSmsClickListener(this));

        handler.postDelayed(new HideKeyboardTask(this), 100L);

        nextButton.setOnClickListener(new VerifyButtonClickListener(this));

        smsVerifyText.setOnClickListener(new ResendCodeClickListener(this));

        restartCountDown();

        nextButton.setEnabled(false);
        phoneInput.addTextChangedListener(new CodeInputTextWatcher(this));
    }

    @Override
    protected void onPhoneCheckDone() {
        super.onPhoneCheckDone();

        // Falls back to the bound phone from user prefs when no number is held.
        if (StrUtils.isEmptyOrNullString(phoneNumber)) {
            phoneNumber = UserPrefs.getBindPhone();
        }

        ShellPreferences.getInstance().putString2("login_user_name", AppSettings.stripTestPrefix(phoneNumber));
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    }

    @Override
    protected void onLoginPrepared() {
        super.onLoginPrepared();
        handler.obtainMessage(REQUEST_CODE_19).sendToTarget();
    }

    /**
     * 处理获取 token 的结果，并向接入号码发送验证码短信
     */
    @Override
    protected void onPhoneCheckResult(AccessNumbersResponse data) {
        super.onPhoneCheckResult(data);
        try {
            token = data.token;
            // A code the user typed is kept; the server's code fills lastInput only when it is
            // empty.
            if (StrUtils.isEmptyOrNullString(lastInput)) {
                lastInput = data.code;
            }
            // Builds a comma-separated list of the three access numbers without repeats: cu is
            // skipped if it equals cm, and ct is skipped if it equals either one. For cm = A, cu =
            // A, ct = B the result is "A,B"; with only ct = B set it is "B".
            String numbers = "";
            if (!StrUtils.isEmptyOrNullString(data.cmAccessNumber)) {
                numbers += data.cmAccessNumber;
            }
            if (!StrUtils.isEmptyOrNullString(data.cuAccessNumber) && !data.cuAccessNumber.equals(data.cmAccessNumber)) {
                numbers += (numbers.isEmpty() ? "" : ",") + data.cuAccessNumber;
            }
            if (!StrUtils.isEmptyOrNullString(data.ctAccessNumber) && !data.ctAccessNumber.equals(data.cmAccessNumber) && !data.ctAccessNumber.equals(data.cuAccessNumber)) {
                numbers += (numbers.isEmpty() ? "" : ",") + data.ctAccessNumber;
            }
            // No SMS is sent when all three numbers are empty.
            if (!StrUtils.isEmptyOrNullString(numbers)) {
                AppUtils.sendSms(activity, numbers, data.code);
            }
        } catch (Exception e) {
            ToastUtil.showToast(activity, "短信发送失败");
        }
    }

    @Override
    protected void requestTokenVerify() {
        super.requestTokenVerify();
        // onTokenResult and onVerifyFailed are the methods here that dismiss this dialog.
        ProgressDialogHelper.getInstance().show(activity, "验证中...", true, false);
        requestTokenLogin(token, true);
    }

    public void restartCountDown() {
        initCountDownTimer();
        // Cancelling first makes each call restart from the full 61 seconds, whether or not a
        // countdown is already running.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void gotoSetPwd(String loginName, String fromRegister) {
        // Writes into the shared extras bundle, so these keys stay in this activity's extras after
        // navigation. ECSetPwdActivity reads lname as its mode and from_register as its source,
        // and mCheckCode carries the plain lastInput.
        extras.putString("lname", loginName);
        extras.putString("mPhone", phoneNumber);
        extras.putString("mCheckCode", lastInput);
        extras.putInt("ACTION_EXTRA_FROM", from);
        extras.putSerializable("inviter_user_info", inviterInfo);
        extras.putString(fromKey, fromSource);
        extras.putString(qingKey, qingSource);
        extras.putString("from_register", fromRegister);
        ActivityNavigator.startActivityWithBundle(activity, ECSetPwdActivity.class, extras);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onCodeError(String msg) {
        super.onCodeError(msg);
        // Keeps the number as the last login user name even when the code is rejected.
        ShellPreferences.getInstance().putString2("login_user_name", AppSettings.stripTestPrefix(phoneNumber));
    }

    @Override
    protected void onSendCodeFailed(String msg) {
        super.onSendCodeFailed(msg);
        handler.obtainMessage(REQUEST_CODE_20, msg).sendToTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 1 asks whether the SMS was sent, offering two resend listeners;
            // REQUEST_CODE_22 retries login. Exceptions are only logged, and super is always
            // called afterwards.
            if (requestCode == 1) {
                DialogUtils.showButtonDialog(activity, null, "短信是否发送成功", "取消", new ResendCodeListener(this), "确定", new ResendCodeWithProgressListener(this));
            } else if (requestCode == REQUEST_CODE_22) {
                requestLogin();
            }
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult", e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the base setup already sees "register".
        actionType = "register";
        super.onCreate(bundle);

        activityFrom = getIntent().getStringExtra("extra_activity_from");
        sendFlag = getIntent().getStringExtra("extra_send_flag");
        setContentView(R.layout.mobile_verification_code);
        initTitleBar(this);

        fromRegister = getIntent().getExtras().getString("from_register");

        mCountdownHelper = new CountdownHelper();
        workerThread = new Thread(new SmsObserverRegisterRunnable(this));
        workerThread.start();
        initViews3();

        // Without extras the phone label is hidden and token keeps its empty default.
        if (extras != null) {
            token = extras.getString("token");
            phoneCodeText.setText(phoneNumber);
        } else {
            phoneCodeText.setVisibility(View.GONE);
        }

        // Runs last because it uses the views found by initViews3 and starts the countdown.
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mCountdownHelper.cancel();
        mContentResolver.unregisterContentObserver(contentObserver);
        super.onDestroy();
    }

    @Override
    protected void onActivateFailed(String msg) {
        super.onActivateFailed(msg);
        phoneInput.setText("");
        phoneInput.requestFocus();
        ToastUtils.showShort(activity, msg);
    }

    @Override
    protected void onResetFailed(String msg) {
        super.onResetFailed(msg);
        handler.obtainMessage(REQUEST_CODE_20, msg).sendToTarget();
    }

    /**
     * First stops the progress dialog and the token countdown. For "register" the phone is
     * activated as a user name and SetNameNavigateCallback handles the login response. For
     * "forget", msg is taken as the check code and the set-password screen opens in set mode.
     * Other actionTypes do nothing further.
     */
    @Override
    protected void onVerifyFailed(String msg) {
        super.onVerifyFailed(msg);
        ProgressDialogHelper.getInstance().dismiss();
        mCountdownHelper.cancel();
        if ("register".equals(actionType)) {
            ActiveUserRequest activeUserRequest = new ActiveUserRequest();
            activeUserRequest.userName = phoneNumber;
            RequestHelper.execute4(this, activeUserRequest, new LoginResponse(),
                    new SetNameNavigateCallback(this));
        } else if ("forget".equals(actionType)) {
            lastInput = msg;
            gotoSetPwd("set", fromRegister);
        }
    }

    @Override
    protected void onTokenResult(String msg, boolean success) {
        super.onTokenResult(msg, success);
        ProgressDialogHelper.getInstance().dismiss();
        // The toast appears only when success is true; in both cases a 10-second countdown then
        // starts with TokenLoginCountdownListener.
        if (success) {
            ToastUtil.showToast(activity, "系统未收到你发送的验证码，请稍后再试");
        }
        mCountdownHelper.startCountdown(10000L, new TokenLoginCountdownListener(this));
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("");
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setBtnStyleDark(true);
        titleBar.setLeftBtnIconBack(R.drawable.selector_nav_btn_back_dark);
    }

}
