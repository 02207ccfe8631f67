/*
 * Registration screen. A verification code is requested for the typed phone number, the form is
 * validated, and UserApi.register submits the phone, password, code and optional referral number
 * with listeners from this package. A daemon Timer drives the resend countdown by posting what 1
 * messages to a RegisterCountdownHandler, which reads countdownSeconds and countdownTask and
 * updates getVerifyCodeButton. The timer is cancelled in onDestroy. The screen also toggles
 * password visibility, opens the protocol page and dials the contact number.
 */
package com.sysadex.enterprise.ui.global;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "RegisterActivity";
    private TextView titleBackView;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private EditText inviteEdit;
    /**
     * Package-visible so RegisterCountdownHandler can disable it and show the seconds left.
     */
    TextView getVerifyCodeButton;
    private TextView registerButton;
    private TextView protocolButton;
    private TextView contactPhoneView;
    private RelativeLayout alterPasswordLayout;
    private ImageView passwordToggleIcon;
    /**
     * False means the password is masked; each tap on the toggle layout flips the value and swaps
     * the icon.
     */
    private boolean passwordVisible = false;

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBackView.setOnClickListener(new RegisterCloseListener(this));
    }

    @Override
    protected void initData() {
      
        super.initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getVerifyCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        alterPasswordLayout.setOnClickListener(this);
        protocolButton.setOnClickListener(this);
        contactPhoneView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four fields are read and trimmed on every click, whichever view was tapped.
        String userName = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        String referralMobile=inviteEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tvViewProtocol:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.btnGetVerifyCode:
                // A code is requested only for a non-empty, well-formed number; otherwise a single
                // toast explains which check failed.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShortToastAppContext("手机号码不能为空哦！");
                } else if(!NumberUtils.isPhoneNumber(userName)) {
                    ToastUtils.showShortToastAppContext("手机号码格式不正确哦！");
                }else{
                   UserApi.sendVcode(userName,"1",new RegisterCodeSuccessListener(this), new RegisterCodeErrorListener(this));
                }
                break;
            case R.id.rlAlterPassword:
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggleIcon.setImageResource(R.drawable.password_normal);
                } else {
                    // Currently masked, so the password switches to plain text and the pressed
                    // icon.
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggleIcon.setImageResource(R.drawable.password_press);
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.tvContactPhone:
                String telNumber = contactPhoneView.getText().toString().replace("-", "");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber));
                startActivity(dialIntent);
                break;
            case R.id.btnRegister:
                // Checks stop at the first failure and show one toast. The trimmed password must
                // be 6 to 20 characters inclusive, so "12345" fails as too short and a
                // 21-character value fails as too long.
                if(TextUtils.isEmpty(userName)){
                    ToastUtils.showShortToastAppContext("手机号码不能为空哦！");
                    return;
                } else if(!NumberUtils.isPhoneNumber(userName)) {
                    ToastUtils.showShortToastAppContext("手机号码格式不正确哦！");
                    return;
                } else if(TextUtils.isEmpty(password)){
                    ToastUtils.showShortToastAppContext("密码不能为空哦！");
                    return;
                } else if(password.length() < 6){
                    ToastUtils.showShortToastAppContext("密码不能少于6位字符哦！");
                    return;
                } else if(password.length() > 20) {
                    ToastUtils.showShortToastAppContext("密码不能超过20位字符哦！");
                    return;
                }else if(TextUtils.isEmpty(verifyCode)){
                    ToastUtils.showShortToastAppContext("验证码不能为空哦！");
                    return;
                }
                // referralMobile可以为空
                UserApi.register(userName,password,verifyCode,referralMobile,new RegisterSuccessListener(this),new RegisterSubmitErrorListener(this));//提交注册
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findViews();
        setupTitleBar();
        initListeners();
        initData();
    }

    /**
     * Timer(true) runs its tasks on a daemon thread, so that thread does not keep the process
     * alive. The timer is cancelled and cleared in onDestroy.
     */
    Timer timer = new Timer(true);
    /**
     * Package-visible so the countdown handler can cancel it when the count reaches zero.
     */
    CountdownTask countdownTask;

    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread, so it only posts a what 1 message and leaves all view
            // updates to the handler.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Seconds left before the button is re-enabled; the handler shows the value and decrements it
     * on each tick until it reaches zero.
     */
    int countdownSeconds = 0;

    /**
     * Created while the activity is constructed, so it already exists when any CountdownTask posts
     * to it.
     */
    final Handler handler = new RegisterCountdownHandler(this);

    @Override
    protected void onDestroy() {
        // Cancelling stops all scheduled ticks so no messages are posted after the screen is gone.
        // The null check makes a second pass harmless.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBackView = (TextView) findViewById(R.id.tvTitleBack);
        phoneEdit = (EditText) findViewById(R.id.txtMobileNo);
        passwordEdit = (EditText) findViewById(R.id.txtPassword);
        verifyCodeEdit = (EditText) findViewById(R.id.txtVerifyCode);
        inviteEdit= (EditText) findViewById(R.id.txtInvite);
        getVerifyCodeButton = (TextView) findViewById(R.id.btnGetVerifyCode);
        registerButton = (TextView) findViewById(R.id.btnRegister);
        protocolButton = (TextView) findViewById(R.id.tvViewProtocol);
        contactPhoneView = (TextView) findViewById(R.id.tvContactPhone);
        alterPasswordLayout = (RelativeLayout) findViewById(R.id.rlAlterPassword);
        passwordToggleIcon = (ImageView) findViewById(R.id.ivPasswordAlter);
    }
}
