/*
 * Code-entry step of the binding flow. On create it shows the number passed in and starts its own
 * 61-second countdown. Ticks show the seconds left, and the end of the count reveals the resend
 * link. requestVerifyCodeAgain asks the server for SMS access numbers, and showPhoneHints sends
 * the response code to those numbers by SMS. On bind success it saves the number as both bound
 * phone and login account, then shows a result dialog. On a request error it stops the countdown
 * and offers resend at once.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.AccessNumbersResponse;
import com.dornemex.eas.eclite.openaccess.GetCodeRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class MobileBindVCodeActivity extends MobileBindFrameActivity {

    Button confirmButton;
    EditText codeEdit;
    TextView resendText;
    
    private TextView countdownText;
    private TextView phoneHintText;
    private TextView smsVerifyText;
    
    /**
     * One listener instance serves both the confirm button and the resend link.
     */
    private View.OnClickListener clickListener = new MobileBindVCodeClickListener(this);

    @Override
    protected void findViews() {
        super.findViews();

        confirmButton = (Button) findViewById(R.id.btn_next);

        countdownText = (TextView) findViewById(R.id.reg_phone_number_txt);
        phoneHintText = (TextView) findViewById(R.id.reg_phone_code_txt);
        resendText = (TextView) findViewById(R.id.reg_phone_sms_load);

        codeEdit = (EditText) findViewById(R.id.reg_phone_number);

        confirmButton.setText("确认");
        codeEdit.requestFocus();
        // Both views start hidden; the countdown started in onCreate makes countdownText visible
        // on its first tick.
        countdownText.setVisibility(View.GONE);
        resendText.setVisibility(View.GONE);

        smsVerifyText = (TextView) findViewById(R.id.tv_sms_vail);
        smsVerifyText.setVisibility(View.VISIBLE);
        
        codeEdit.addTextChangedListener(new CodeInputTextWatcher(this));
    }

    /**
     * 倒计时中, 请求验证码处于不可点击状态<br />
     * <font color=red>countdownText可见，resendText不可见</font>
     */
    @Override
    protected void onCountdownTick(long seconds) {
        super.onCountdownTick(seconds);

        countdownText.setVisibility(View.VISIBLE);
        resendText.setVisibility(View.GONE);
        // The reg_heavy_texting resource is a format string that receives the seconds left, for
        // example 45.
        countdownText.setText(String.format(getString(R.string.reg_heavy_texting), seconds));

    }

    /**
     * 倒计时结束, 请求验证码处于可点击状态<br />
     * countdownText不可见，resendText可见
     */
    @Override
    protected void onCountdownFinish() {
        super.onCountdownFinish();

        countdownText.setVisibility(View.GONE);
        resendText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        confirmButton.setOnClickListener(clickListener);
        resendText.setOnClickListener(clickListener);
        smsVerifyText.setOnClickListener(new VCodeRequestClickListener(this));
    }
    
    final void requestVerifyCodeAgain() {

        final GetCodeRequest smsRequest = new GetCodeRequest();
        smsRequest.setPhone(phoneNumber);
        // Bound to this activity; the AccessNumbersResponse goes to VCodeResultCallback.
        RequestHelper.execute(this, smsRequest,//
                new AccessNumbersResponse(), new VCodeResultCallback(this));
    }
    
    final void showPhoneHints(AccessNumbersResponse response) {
        try {
            // Builds a comma-separated list of the distinct non-empty numbers, in cm, cu, ct
            // order. With cm "A", cu "A" and ct "B" the result is "A,B"; with only ct "B" it is
            // "B".
            String accessNumbers = "";

            if (!StrUtils.isEmptyOrNullString(response.cmAccessNumber)) {
                accessNumbers = response.cmAccessNumber;
            }

            if (!StrUtils.isEmptyOrNullString(response.cuAccessNumber) && !response.cuAccessNumber.equals(response.cmAccessNumber)) {
                // The comma is added only when the list already has an entry, so the list never
                // starts with one.
                accessNumbers = accessNumbers + (accessNumbers.isEmpty() ? "" : ",") + response.cuAccessNumber;
            }

            if (!StrUtils.isEmptyOrNullString(response.ctAccessNumber) && !response.ctAccessNumber.equals(response.cmAccessNumber) && !response.ctAccessNumber.equals(response.cuAccessNumber)) {
                accessNumbers = accessNumbers + (accessNumbers.isEmpty() ? "" : ",") + response.ctAccessNumber;
            }

            // When all three numbers are empty, no SMS is sent and nothing is shown.
            if (!StrUtils.isEmptyOrNullString(accessNumbers)) {

                AppUtils.sendSms(activity,//
                        accessNumbers, response.code);
            }
        } catch (Exception e) {
            // Any exception while building the list or sending, including a null response, ends in
            // a failure toast.
            ToastUtil.showToast(activity, "短信发送失败");
        }
    }


    @Override
    protected void onNextStep() {
        super.onNextStep();
        resendText.setEnabled(true);
    }

    @Override
    protected void onSendFailed() {
        super.onSendFailed();
        resendText.setEnabled(true);
    }

    @Override
    protected void onBindSuccess() {
        super.onBindSuccess();

        // Both preferences receive the number passed in through EXTRA_PHONE_NUMBER.
        UserPrefs.setBindPhone(phoneNumber);
        UserPrefs.setLoginAccount(phoneNumber);// 把手机号码写成loginAccount

        confirmButton.setEnabled(true);

        String text = "";
        // Only FROM_WHERE_REPLACE gives the replace message; every other fromWhere value gives the
        // bind message.
        if (fromWhere == FROM_WHERE_REPLACE) {
            text = "手机号码更换成功";
        } else {
            text = "手机号码绑定成功";
        }

        // The event is reported only for a replace, tested through the chosen text, so the two
        // literals must stay equal.
        if ("手机号码更换成功".equals(text)) {
            EventReporter.reportEvent(this, "settings_personals_mobile_ok");
        }

        DialogUtils.showTitledDialog(activity, null, text, "确定", new MobileBindResultListener(this));
    }

    protected void sendLoginSucceedBroadcast() {
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    }
    
    //请求错误
    @Override
    protected void onRequestError(String message) {
        super.onRequestError(message);
        // Cancelling the countdown and showing resend right away lets the user ask for a new code
        // without waiting out the 61 seconds.
        cancelCountDown();
        countdownText.setVisibility(View.GONE);
        resendText.setVisibility(View.VISIBLE);
        resendText.setEnabled(true);
        ToastUtil.showToast(activity, message);
    }
    
    @Override
    protected void onErrorDialog(int errorCode, String message) {
        super.onErrorDialog(errorCode, message);

        confirmButton.setEnabled(true);


        // Cancel has no listener; confirm hands errorCode to MobileBindResendListener.
        DialogUtils.showButtonDialog(activity, null, message, "取消", null, "确定", new MobileBindResendListener(this, errorCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_verification_code);
        initTitleBar(this);
        
        findViews();
        bindListeners();

        // The resource text and the number are joined with "<br>" and rendered by Html.fromHtml,
        // so the number sits on its own line. phoneNumber was already set by the base onCreate.
        String text = activity.getString(R.string.reg_code_str_message) + "<br>";

        String phoneNo = this.phoneNumber;
        
        text += phoneNo;

        phoneHintText.setText(Html.fromHtml(text));
        // Started after findViews because onTick writes to countdownText.
        startCountDown();
    }
    
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle(this.getResources().getString(R.string.mobile_verify_hint));
    }

}
