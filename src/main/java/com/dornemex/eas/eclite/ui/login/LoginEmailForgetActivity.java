/*
 * Recovery screen with two modes, picked at creation by extra_phone_forget. Phone mode shows the
 * phone and picture-captcha fields and loads a captcha; email mode shows only an email field for
 * sending a reset link. onCreate sets phoneForget before initViews3 and bindListeners, because
 * bindListeners attaches the text watchers for the current mode only. In email mode, confirmEmail
 * validates the address and asks for confirmation through a dialog. In phone mode, refreshCaptcha
 * fetches a new code id in the background, submitPhoneVerify posts the phone, verifyChannel and
 * the typed code, and onLoginPrepared forwards to the verification-code screen.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.KeyboardUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.CodeIdRequest;
import com.dornemex.eas.eclite.openaccess.CodeIdResponse;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.PictureCodeCheckRequest;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.regex.Pattern;

public class LoginEmailForgetActivity extends LoginReqBaseFrameActivity
        implements TextView.OnEditorActionListener {

    public static final String EXTRA_PHONE_FORGET="extra_phone_forget";
    /**
     * Sent as the codeId of the picture-code check in submitPhoneVerify.
     */
    String  verifyChannel;
    /**
     * The trimmed address saved by validateEmail, shown in the confirmation dialog.
     */
    String emailAddress;
    /**
     * onCreate overwrites this with the intent extra, which defaults to false, so a launch without
     * the extra opens email mode.
     */
    boolean phoneForget = true;

    private TextView headTitle;
    Button submitButton;
    EditText codeInput, phoneInput;
    ImageView codeImage;
    View loadingView;
    private EditText emailInput;
    private Pattern emailPattern;
    private View rootView;
    private View phoneLayout,codeLayout;


    /**
     * Used only to post the keyboard-hiding task 100 ms after listeners are bound, once the layout
     * has had time to show.
     */
    private Handler mHandler = new MessageHandler(this);

    @Override
    protected void initViews3() {
        rootView = findViewById(R.id.root_view);
        submitButton = (Button)findViewById(R.id.loginSubmitBtn);

        emailInput = (EditText)findViewById(R.id.inputName);
        phoneInput = (EditText)findViewById(R.id.reg_phone_number);

        phoneLayout = findViewById(R.id.phone_layout);
        headTitle= (TextView)findViewById(R.id.head_tv);
        codeLayout = findViewById(R.id.code_layout);
        codeInput = (EditText)findViewById(R.id.et_code);
        codeImage = (ImageView)findViewById(R.id.iv_code);
        loadingView = findViewById(R.id.pb_loading);


    }

    @Override
    protected void bindListeners() {
        emailInput.setOnEditorActionListener(this);
        rootView.setOnClickListener(new KeyboardDismissClickListener(this));
        mHandler.postDelayed(new KeyboardHideTask(this), 100);
        submitButton.setOnClickListener(new NextStepOrVerifyClickListener(this));
        // Starts disabled; the watchers attached next are bound only for the fields of the active
        // mode.
        submitButton.setEnabled(false);
        if(phoneForget){
            phoneInput.addTextChangedListener(new CaptchaTextWatcher(this));
            codeInput.addTextChangedListener(new PasswordTextWatcher(this));
        }else{
            emailInput.addTextChangedListener(new EmailTextWatcher(this));
        }

        // Tapping the captcha image has its own listener.
        codeImage.setOnClickListener(new EmailForgetClickListener(this));

    }

    /**
     * After the base preparation, forwards phone, action, this screen's name as from_register and
     * null send-flag and token values to ECVerificationCodeActivity.
     */
    @Override
    protected void onLoginPrepared() {
        super.onLoginPrepared();
        extras.putString(BUNDLE_PHONE, phoneNumber);
        extras.putString(BUNDLE_ACTION, actionType);
        extras.putString(BUNDLE_FROM_REGISTER, "LoginEmailForgetActivity");
        extras.putString("extra_send_flag", null);
        extras.putString("extra_login_activetoken", null);

        ActivityNavigator.startActivityWithBundle(activity, ECVerificationCodeActivity.class, extras);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * The confirmation dialog opens only after validateEmail passes, so emailAddress is already
     * set when the dialog shows it.
     */
    public void confirmEmail(){
        if (validateEmail()) {

            DialogUtils.showButtonDialog(activity, "确认邮箱",
                    "我们将发送重置链接到这个邮箱：" + emailAddress, "取消",
                    new EmailForgetDialogListener(this), "确定", new SendResetEmailListener(this));
        }
    }

    private boolean validateEmail() {
        emailAddress = emailInput.getText().toString().trim();
        if (isEmpty(emailInput)) {
            ToastUtils2.showToast("邮箱不能为空");
            emailInput.requestFocus();
            return false;
        }
        if (emailPattern == null)
            emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

        if (!emailPattern.matcher(emailAddress).matches()) {
            DialogHelper.showAlert(this, "请输入正确的邮箱地址");
            return false;
        }

        return true;
    }

    /**
     * Whitespace-only input counts as empty: for example, "  " trims to "" and returns true.
     */
    protected boolean isEmpty(EditText editText) {
        String text = editText.getText().toString().trim();
        return text == null || text.length() <= 0;
    }

    /**
     * 验证手机号
     */
    final boolean validatePhone() {

        // Cleared first, so every failed check leaves phoneNumber null; the checks run in order
        // phone empty, code empty, phone blank, and only then is phoneNumber set.
        phoneNumber = null;

        String phoneStr = KeyboardUtils.getInputText(phoneInput);

        if (isEmpty(phoneInput)) {
            ToastUtils2.showToast("手机号码不能为空");
            phoneInput.requestFocus();
            return false;
        }

        if (isEmpty(codeInput)) {
            ToastUtils2.showToast("验证码不能为空");
            codeInput.requestFocus();
            return false;
        }

        if (StrUtils.isBlankString(phoneStr)) {
            ToastUtils2.showToast("手机号码不合法");
            return false;
        }
        phoneNumber = phoneStr;
        return true;
    }

    /**
     * 重新获取验证码
     */
    final void refreshCaptcha() {

        // Hides the current image and shows the spinner before the background request for a new
        // code id.
        CodeIdRequest request = new CodeIdRequest();
        codeImage.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        RequestHelper.executeInBackground(request, new CodeIdResponse(),
                new CaptchaResponseCallback(this));

    }

    /**
     * 提交验证码
     */
    final void submitPhoneVerify(String phone) {

        // Combines the given phone, the stored verifyChannel and the trimmed typed code into one
        // picture-code check request.
        PictureCodeCheckRequest pictureCodeCheckRequest = new PictureCodeCheckRequest();
        pictureCodeCheckRequest.phone = phone;
        pictureCodeCheckRequest.codeId = verifyChannel;
        pictureCodeCheckRequest.code = codeInput.getText().toString().trim();
        RequestHelper.execute4(this, pictureCodeCheckRequest, new EmptyOpenAccessResponse(),
                new ResetVerifyResponseCallback(this));

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Next action, from the email field, reacts, and it runs the email confirmation;
        // returning false keeps the input method's default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                confirmEmail();
                break;
        }
        return false;
    }

    @Override
    protected void onSendCodeFailed(String msg) {
        super.onSendCodeFailed(msg);
        ToastUtils.showShort(activity, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget_email);
        phoneForget = getIntent().getBooleanExtra(EXTRA_PHONE_FORGET, false);

        initTitleBar(this);
        initViews3();
        bindListeners();


        // In phone mode the first captcha is requested here, and onResume then requests another,
        // so opening the screen makes two requests.
        if(phoneForget){
            headTitle.setText("通过验证码登录");
            submitButton.setText("下一步");
            phoneLayout.setVisibility(View.VISIBLE);
            emailInput.setVisibility(View.INVISIBLE);
            codeLayout.setVisibility(View.VISIBLE);
            refreshCaptcha();
        }else{
            headTitle.setText("通过邮箱重置密码");
            submitButton.setText("提交");
            phoneLayout.setVisibility(View.GONE);
            emailInput.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
        }

        // The title bar becomes transparent with no title or right button, and its left button
        // reads as cancel.
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setLeftBtnText(getString(R.string.user_info_cancle_operation));
        titleBar.setTopTitle("");
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        // A non-empty extra_phone_no prefills the phone field in either mode.
        String phoneno =getIntent().getStringExtra("extra_phone_no");
        if(!TextUtils.isEmpty(phoneno)){
            phoneInput.setText(phoneno);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
        // Each resume in phone mode loads a fresh captcha, for example on returning from the
        // verification-code screen.
        if(phoneForget){
            refreshCaptcha();
        }

    }
}
