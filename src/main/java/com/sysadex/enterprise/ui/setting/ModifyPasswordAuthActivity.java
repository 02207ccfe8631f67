/*
 * Verifies the user's phone with an SMS code before a password change. sendCode starts a 60-second
 * countdown and asks UserApi.sendVcode to text a code to the stored phone number. verifyCode sends
 * the phone, the typed code and type "2" to UserApi.verifyVcode while a progress dialog is shown.
 * setupTitleBar creates the timer, so it has to run before either button is used and before
 * onDestroy cancels it.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * @名称：ModifyPasswordAuthActivity
 * @描述：修改密码验证手机页面
 */
public class ModifyPasswordAuthActivity extends BaseActivity {

    private TitleBar titleBar;
    private EditText codeInput;
    private Button sendCodeButton;
    private TextView cellPhoneText;
    private Button commitButton;
    private TextView sendCodeTipText;
    private CodeCountDownTimer codeTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_auth);
        findViews();
        setupTitleBar();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop touching views after the activity is gone.
        codeTimer.cancel();
        super.onDestroy();
    }


    @Override
    protected void findViews() {
        super.findViews();
        sendCodeTipText = (TextView) findViewById(R.id.sendcode_tip);
        sendCodeButton = (Button) findViewById(R.id.sendcode);
        codeInput = (EditText) findViewById(R.id.code);
        commitButton = (Button) findViewById(R.id.commit);
        cellPhoneText = (TextView) findViewById(R.id.cellphone);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // 60 * 1000 ms in total with a tick about every 1000 ms, so the tip counts down the
        // remaining whole seconds.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
        cellPhoneText.setText(LoginStorage.loadUser().getPhone());
        titleBar = getTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("验证手机");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new ModifyPasswordAuthCloseListener(this));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        sendCodeButton.setOnClickListener(new ModifyPasswordAuthNextClickListener(this));
        commitButton.setOnClickListener(new ModifyPasswordAuthSubmitClickListener(this));
    }

    /**
     * @名称： verifyCode
     * @描述：验证短信验证码
     */
    public void verifyCode() {
        // Null and zero-length input both show the toast; any non-empty code is sent with no
        // format check.
        if (codeInput.getText() == null || codeInput.getText().length() <= 0) {
            ToastUtils.showToastWithDuration(this, "短信验证码不能为空",
                    Toast.LENGTH_SHORT);
        } else {
            // Shared by both listeners, so either outcome has the dialog.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在验证...");
            progressDialog.show();
            Map<String, String> params = new HashMap<String, String>();
            // The phone comes from LoginStorage, not from the screen; cellPhoneText only displays
            // it.
            params.put("phone", LoginStorage.loadUser().getPhone());
            params.put("vcode", codeInput.getText().toString());
            params.put("type", "2");
            UserApi.verifyVcode(
                    params,
                    new ModifyPasswordAuthSuccessListener(
                            ModifyPasswordAuthActivity.this, progressDialog),
                    new ModifyPasswordAuthErrorListener(
                            ModifyPasswordAuthActivity.this, progressDialog));

        }

    }

    /**
     * @名称： sendCode
     * @描述：发送短信验证码
     */
    public void sendCode() {
        // Starting the timer first locks the send button for the countdown regardless of the
        // request's result.
        codeTimer.start();
        UserApi.sendVcode(LoginStorage.loadUser().getPhone(), "2",
                new ModifyPasswordAuthIgnoreSuccessListener(
                        ModifyPasswordAuthActivity.this),
                new ModifyPasswordAuthIgnoreErrorListener(
                        ModifyPasswordAuthActivity.this));
    }

    /**
     * Reads this activity's sendCodeButton and sendCodeTipText, so findViews must have run before
     * the timer starts.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again so another code can be requested; the tip becomes
            // INVISIBLE but keeps its space.
            sendCodeButton.setText("重新验证");
            sendCodeButton.setClickable(true);
            sendCodeTipText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            sendCodeTipText.setVisibility(View.VISIBLE);
            // Shows whole seconds by integer division, so 30400 ms left shows "30s,重新获取".
            sendCodeTipText.setText((millisUntilFinished / 1000) + "s,重新获取");

        }

    }
}
