/*
 * Second step of binding a new cell phone. The screen shows the number passed in by the previous
 * step, starts a 60-second resend countdown, and submits the entered SMS code with that number to
 * UserApi.bindPhone. onCreate reads the number before the views are set up, because setupTitleBar
 * displays it and the send and confirm actions reuse it. The countdown controls the resend
 * control's label and clickability and is cancelled in onDestroy. Request results go to the
 * SetCellphoneSecond listener classes, which receive this activity.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.DialogFactory;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

public class setCellphoneSecondActivity extends BaseActivity {

    /**
     * Drives the resend control: each tick locks it and shows the seconds left, and finishing
     * unlocks it. As an inner class it reaches sendCodeView directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        @Override
        public void onFinish() {
            sendCodeView.setClickable(true);
            sendCodeView.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeView.setClickable(false);
            // Integer division truncates; for example, 59400 ms left shows 59 followed by the
            // resend prompt.
            sendCodeView.setText((new StringBuilder())
                    .append(millisUntilFinished / 1000L)
                    .append("s,重新发送验证码").toString());
        }

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_cellphone_second);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Stays null when the intent has no extras or lacks the NewPhone key.
            newPhone = extras.getString("NewPhone");
        }

        // Order matters: findViews fills the fields that setupTitleBar and setupListeners read.
        findViews();
        setupTitleBar();
        setupListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        sendCodeView = (TextView) findViewById(R.id.sendcode);
        smsCodeInput = (EditText) findViewById(R.id.smscode);
        submitButton = (Button) findViewById(R.id.submit);
        cellphoneText = (TextView) findViewById(R.id.cellphone);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        cellphoneText.setText(newPhone);
        // 60000 ms in total with 1000 ms ticks gives roughly sixty label updates before onFinish.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L);

        titleBar.setTopTitle("请输入短信验证码");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new SetCellphoneSecondCloseListener(this));

        // Started here, so the resend control is locked as soon as the screen appears.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the view after the activity is destroyed; the null
        // check covers destruction before setupTitleBar ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    final void submitCode() {
        // Only an exactly empty code is rejected; whitespace is passed through to the server.
        if ("".equals(smsCodeInput.getText()
                .toString())) {
            ToastUtils.showShortToast(this, "验证码不能为空！");
        } else {
            // Kept in a package-visible field, so the result listeners that hold this activity can
            // reach it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("提交数据...");
            progressDialog.show();
            UserApi.bindPhone(newPhone, smsCodeInput.getText()
                            .toString(), new SetCellphoneSecondSuccessListener(this),
                    new SetCellphoneSecondErrorListener(this));
        }
    }

    final void resendCode() {
        // Asks UserApi.sendVcode to send a code to newPhone again; its results go to the
        // SetCellphoneSecondIgnore listeners.
        UserApi.sendVcode(newPhone, "2", new SetCellphoneSecondIgnoreSuccessListener(this),
                new SetCellphoneSecondIgnoreErrorListener(this));
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        sendCodeView.setOnClickListener(new SetCellphoneSecondSubmitListener(this));
        submitButton.setOnClickListener(new SetCellphoneSecondNextListener(this));
    }

    final void showConfirmPhoneDialog() {
        // The message appends newPhone to the prompt; the confirm and cancel listeners are
        // attached after show, and both receive the dialog itself.
        com.ui.dialog.widget.ConfirmDialog dialog = DialogFactory
                .buildLoadingDialog(
                        this,
                        "确定手机号码",
                        (new StringBuilder())
                                .append("我们将发送验证码短信到下面这个号码：")
                                .append(newPhone).toString(),
                        getString(R.string.cancel),
                        getString(R.string.confirm));
        dialog.show();
        dialog.setConfirmListener(new SetCellphoneSecondConfirmListener(this,
                dialog));
        dialog.setCancelListener(new SetCellphoneSecondDialogCancelListener(
                this, dialog));
    }

    private TextView sendCodeView;
    private EditText smsCodeInput;
    private Button submitButton;
    private TextView cellphoneText;
    private TitleBar titleBar;
    String newPhone;
    CodeCountDownTimer countDownTimer;
    ProgressDialog progressDialog;
}
