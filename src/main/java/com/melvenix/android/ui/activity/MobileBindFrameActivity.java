/*
 * Base activity shared by the phone-binding screens. It reads the starting flag and the previous
 * number from the intent, validates input, sends the fetch-code and verify requests, and runs a
 * 61-second countdown that restarts when started again. Each request hands this activity to a
 * callback object. The empty protected hooks are what subclasses override to update their own
 * views. Subclasses call super.onCreate first, so activityFrom, fromWhere and phoneNumber are set
 * before they inflate a layout and call findViews and then bindListeners.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.WeChatAuth;
import com.sysadex.enterprise.R;
import com.dornemex.config.DesUtils;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.PhoneBindFetchCodeRequest;
import com.dornemex.eas.eclite.data.api.PhoneBindFetchCodeResponse;
import com.dornemex.eas.eclite.openaccess.PhoneBindRequest;
import com.dornemex.eas.eclite.openaccess.SendByTokenRequest;
import com.dornemex.eas.eclite.openaccess.UpdatePhoneAccountRequest;
import com.melvenix.android.dailog.ButtonDialog;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;

/**
 * 1.驗證手機號碼邏輯
 * 2.倒數計時邏輯
 */
public class MobileBindFrameActivity extends SwipeBackActivity {

    /**
     * These are the values for fromWhere. In the shown screens only FROM_WHERE_REPLACE is tested,
     * and it picks the success message on the code screen.
     */
    public final static int FROM_WHERE_NORMAL = 0;
    public final static int FROM_WHERE_THIRD_PARTY = 1;
    /** 从更改绑定手机号码而来 */
    public final static int FROM_WHERE_REPLACE = 2;
    /** 开始绑定或更换绑定手机号 requestCode*/
    public static final int REQUEST_CODE_MOBILE_BIND = 108;
    //开始绑定或更换绑定手机号时, 来自哪里的标记
    public final static String EXTRA_FROM_WHERE = "MobileBindFromWhere";
    //开始绑定或更换绑定手机号时传递之前的手机号码
    public static final String EXTRA_PHONE_NUMBER = "MobileBindPhoneNumber";

    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts and navigation, so it is
     * null until onCreate has run.
     */
    protected Activity activity = null;

    //开始绑定或更换绑定手机号时, 来自哪里的标记
    protected int fromWhere = FROM_WHERE_NORMAL;

    /**
     * Filled from EXTRA_PHONE_NUMBER, then overwritten by validatePhoneNumber on success and by
     * sendBindRequest, so it holds the number most recently submitted.
     */
    protected String phoneNumber;

    /**
     * Holds the raw "extra_activity_from" extra; the value "activity_login_third" switches
     * requests, titles and navigation to the third-party login path.
     */
    protected String activityFrom;

    private ButtonDialog commonDialog;

    private Thread thread;

    private ContentResolver mContentResolver;

    /**
     * Created lazily on first start and reused afterwards, so one screen runs at most one timer.
     */
    private CountDownTimer countDownTimer = null;

    private static final int COUNTDOWN_MILLIS = (60 + 1) * 1000;// 61s

    /**
     * Sends the unbind request; its result arrives at onUnbindDone or onBindError
     * (BindNextStepCallback). Binding a number starts with sendBindRequest, which asks for its code.
     */
    public void requestVerifyCode() {
        ProgressDialogHelper.getInstance().showDialog(activity, "请稍候", true, false);
        
        RequestHelper.executeInBackground(new PhoneBindRequest(), new EmptyOpenAccessResponse(),//
                new BindNextStepCallback(this));
    }

    private void initCountDownTimer() {
        if (countDownTimer == null) {
            // Ticks once a second for COUNTDOWN_MILLIS. With the extra second, the first tick
            // arrives just under 61000 ms and reads 60.
            countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 45700 ms left gives 45.
                    int seconds = (int) (millisUntilFinished / 1000);
                    long secondLeft = seconds;
                    onCountdownTick(secondLeft);
                }

                @Override
                public void onFinish() {
                    onCountdownFinish();
                }
            };
        }
    }

    /**
     * These hooks do nothing here and are overridden per screen. The overrides call super first,
     * so code added here runs for every screen.
     */
    protected void onCountdownTick(long seconds) {
    }

    protected void onCountdownFinish() {
    }

    protected void bindListeners() {
    }

    /**
     * 开始倒计时, 已在计时则重新开始
     */
    public void startCountDown() {
        // Cancelling before starting makes a second call begin again from the full time instead of
        // overlapping the running count.
        initCountDownTimer();
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    protected void onNextStep() {
    }

    protected void onSendFailed() {
    }

    protected void onBindSuccess() {
    }

    protected void onUnbindDone() {
    }

    protected void onRequestError(String message) {
    }

    protected void onBindError(String message) {
    }

    protected void onErrorDialog(int errorCode, String message) {

    }

    /**
     * 绑定流程完成回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, or other request codes, are ignored, and this screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MOBILE_BIND:
                    // Forwarding the same resultCode and data and then finishing lets a success at
                    // a later step close each screen in the chain in turn.
                    setResult(resultCode, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    protected void findViews() {
    }

    protected void readIntentExtras(Intent intent) {
        // With no intent the screen closes, leaving fromWhere at FROM_WHERE_NORMAL and phoneNumber
        // null.
        if (intent != null) {
            fromWhere = intent.getIntExtra(EXTRA_FROM_WHERE, FROM_WHERE_NORMAL);
            phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);
        } else {
            finish();
        }
    }

    /**
     * Returns true for any string of two or more characters, such as "12"; a null argument throws
     * NullPointerException.
     */
    public boolean isValidCode(String phoneNumber) {
        return phoneNumber.length() > 1 ? true : false;
    }

    /**
     * 中国区号码+86返回空串<br>
     * 其他地区的区号原样返回
     */
    public String stripDefaultCountryCode(String phoneCode) {

        // Empty input also yields an empty string, and a code such as "+852" comes back unchanged.
        String retCode = "";

        if (StringUtils2.isEmpty(phoneCode)) {
            retCode = "";
        } else if ("+86".equals(phoneCode)) {
            retCode = "";
        } else {
            retCode = phoneCode;
        }

        return retCode;
    }

    public void showCode102Dialog(final String openId, final String checkCode) {
        // The reg_code102_str_message resource is a format string whose placeholder receives
        // checkCode.
        String message = String.format(getString(R.string.reg_code102_str_message), checkCode);
        // Confirm passes openId and checkCode to BindDialogRetryListener so that a retry can reuse
        // them.
        Dialog dialog =
                DialogUtils.showButtonDialog(activity, getString(R.string.reg_code102_str_title), message,
                        "取消", new BindDialogActionListener(this), "确定", new BindDialogRetryListener(this, openId, checkCode));
        if (null != dialog) {
            // Dismissing the dialog without a button goes to BindCancelListener. The listener is
            // attached only when a dialog was returned.
            dialog.setOnCancelListener(new BindCancelListener(this));
        }
    }

    public void submitBindCode(final String openId, final String phone, String code, final String flag) {
        ProgressDialogHelper.getInstance().showDialog(activity, "请稍候", true, false);

        final UpdatePhoneAccountRequest request = new UpdatePhoneAccountRequest();
        request.openId = openId;
        request.phone = phone;
        request.isCheckBind = flag;
        // The phone is passed along with the code to the encryption. The encrypted text, not the
        // typed code, is what the request carries as checkCode.
        code = DesUtils.encryptDes(phone, code); //傳輸 加密
        request.checkCode = code;

        RequestHelper.executeInBackground(request, new EmptyOpenAccessResponse(),//
                new BindVerifyCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read here, before readIntentExtras, because each subclass consults activityFrom while
        // setting up its views.
        activityFrom = intent.getStringExtra("extra_activity_from");
        activity = this;
        readIntentExtras(intent);
    }

    public void sendBindRequest(final String openId, final String phoneNumber) {
        ProgressDialogHelper.getInstance().showDialog(activity, "请稍候", true, false);
        // The countdown begins as the request goes out, before any reply arrives.
        startCountDown();

        // Stored first, so the next-step hook can forward this number to the following screen.
        this.phoneNumber = phoneNumber;
        // Third-party login sends WeChatAuth's unionId as flag and its userId with the phone,
        // through RequestHelper.execute bound to this activity. The usual path runs in the
        // background with the given openId and expects a PhoneBindFetchCodeResponse.
        if ("activity_login_third".equals(activityFrom)) {
            SendByTokenRequest request = new SendByTokenRequest();
            request.flag = WeChatAuth.unionId;
            request.phone = this.phoneNumber;
            request.userId = WeChatAuth.userId;
            RequestHelper.execute(this, request,//
                    new EmptyOpenAccessResponse(), new BindStatusCallback(this));
        } else {//usual way
            PhoneBindFetchCodeRequest request = new PhoneBindFetchCodeRequest();
            request.openId = openId;
            request.phone = this.phoneNumber;
            RequestHelper.executeInBackground(request, new PhoneBindFetchCodeResponse(),//
                    new BindStatusInvertedCallback(this));
        }
    }

    public boolean validatePhoneNumber(String phoneNumber) {
        // Empty input and an invalid format each show their own toast and return false. Only a
        // valid number is stored in phoneNumber.
        boolean retValue = false;

        if (StringUtils2.isEmpty(phoneNumber)) {
            ToastUtil.showToast(activity, "手机号码不能为空");
        } else if (StringUtils2.isPhoneNumber(phoneNumber)) {
            this.phoneNumber = phoneNumber;
            retValue = true;
        } else {
            ToastUtil.showToast(activity, "手机号码不合法");
        }

        return retValue;
    }

    public boolean validateVerifyCode(String verifyCode) {
        boolean retValue = true;

        if (StringUtils2.isEmpty(verifyCode)) {
            ToastUtil.showToast(activity, "请输入验证码");
            retValue = false;
        }

        return retValue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that onTick and onFinish no longer touch the views of a destroyed
        // screen.
        cancelCountDown();
    }

}
