/*
 * Changes the logged-in user's password after checking that the old password is filled in, the new
 * password is filled in and the confirmation matches it. changePassword sends only the old and new
 * passwords through UserApi.changePassword, with one progress dialog shared by the success and
 * error listeners. sendCode starts a countdown and requests an SMS code for the stored phone
 * number, and CodeCountDownTimer updates the send button and tip text on each tick. findViews also
 * configures the title bar, and setupTitleBar fills in the phone number, so setupTitleBar must run
 * after findViews.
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
 * @名称：ModifyPasswordActivity
 * @描述：修改密码页面
 */
public class ModifyPasswordActivity extends BaseActivity {


    private EditText newPasswordInput;
    private TextView footerText;
    private EditText oldPasswordInput;
    private Button commitButton;
    private TextView hintText;
    private EditText confirmPasswordInput;
    private EditText codeInput;
    private TitleBar titleBar;
    private Button sendCodeButton;
    /**
     * Drives the resend countdown; sendCode calls start on it.
     */
    private CodeCountDownTimer codeTimer;
    private TextView sendCodeTipText;
    private TextView cellPhoneText;
    private boolean isCodeSent = false;
    private boolean isSubmitting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        findViews();
        setupTitleBar();
        initData();
        initListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();


        // Title bar setup happens here, before any view lookup, and uses the base class's title
        // bar rather than a layout lookup.
        titleBar = getTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("修改密码");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new ModifyPasswordBackListener(this));
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        commitButton = (Button) findViewById(R.id.commit);
        cellPhoneText = (TextView) findViewById(R.id.cellphone);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_new_password);


    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Needs cellPhoneText from findViews, which onCreate's call order provides.
        cellPhoneText.setText(LoginStorage.loadUser().getPhone());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        commitButton.setOnClickListener(new ModifyPasswordSubmitListener(this));
    }


    /**
     * @名称： changePassword
     * @描述：修改密码
     */
    public void changePassword() {
        // Null and zero-length text both count as empty, and the checks stop at the first failure.
        if (oldPasswordInput.getText() == null
                || oldPasswordInput.getText().length() <= 0) {
            ToastUtils.showToastWithDuration(ModifyPasswordActivity.this, "旧密码不能为空",
                    Toast.LENGTH_SHORT);
        } else if (newPasswordInput.getText() == null
                || newPasswordInput.getText().length() <= 0) {
            ToastUtils.showToastWithDuration(ModifyPasswordActivity.this, "新密码不能为空",
                    Toast.LENGTH_SHORT);
        } else if (!confirmPasswordInput.getText().toString().equals(newPasswordInput.getText().toString())) {
            ToastUtils.showToastWithDuration(ModifyPasswordActivity.this, "新密码与确认密码不一致！",
                    Toast.LENGTH_SHORT);
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在提交数据...");
            progressDialog.show();
            // The confirmation is not sent; the request carries only the old and new values.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("old_password", oldPasswordInput.getText().toString());
            params.put("new_password", newPasswordInput.getText().toString());
            UserApi.changePassword(params,
                    new ModifyPasswordResponseListener(
                            ModifyPasswordActivity.this, progressDialog),
                    new ModifyPasswordErrorListener(
                            ModifyPasswordActivity.this, progressDialog));

        }

    }

    /**
     * @名称： sendCode
     * @描述：发送短信验证码
     */
    public void sendCode() {
        // The countdown starts before the request, so the send button is locked for the whole
        // interval whatever the request's outcome.
        codeTimer.start();
        UserApi.sendVcode(LoginStorage.loadUser().getPhone(), "2",
                new ModifyPasswordIgnoreSuccessListener(
                        ModifyPasswordActivity.this),
                new ModifyPasswordIgnoreErrorListener(
                        ModifyPasswordActivity.this));
    }

    /**
     * Inner (non-static) class, so its callbacks reach the outer activity's button and tip views.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and hides the tip; INVISIBLE keeps the tip's layout space.
            sendCodeButton.setText("重新验证");
            sendCodeButton.setClickable(true);
            sendCodeTipText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            sendCodeTipText.setVisibility(View.VISIBLE);
            // Integer division truncates, so 45800 ms left shows "45s,重新获取".
            sendCodeTipText.setText((millisUntilFinished / 1000) + "s,重新获取");

        }

    }
}
