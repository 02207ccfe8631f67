/*
 * Lock screen that shows the logged-in user's avatar and nickname above a pattern view and keeps
 * the back key from closing it. Pattern events go to PatternViewListener, and a shared
 * ClearPatternRunnable is kept for clearing the view. The forgot link, the cancel-gesture dialog
 * and the send-code dialog pass their clicks to their own listener classes. validatePhoneAndSend
 * checks a phone number locally before asking UserApi to send a code, and finishing the screen
 * resets AccountSession.defaultLevel.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dailog.EditDialog;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.util.CountdownHelper;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.widget.dialog.RoundedCornerTransformation;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

public class UnlockGesturePasswordActivity extends MelveNixFragmentActivity {
    public static final String EXTRA_PHONE = "mPhone";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_FROM_REGISTER = "from_register";

    private static final String KEY_GESTURE = "gesture.key";

    String phoneNumber;

    int wrongCount = 0;

    private CountDownTimer countDownTimer = null;
    EditDialog dialog4 = null;

    private TextView usernameView;
    private TextView forgetView;
    private ImageView avatarView;
    com.melvenix.android.unlockgesture.LockPatternView lockPatternView;
    TextView wrongPwdView;
    Animation shakeAnimation;

    public static int TIMEOUT_MS = 30000;
    CountdownHelper pendingHelper;
    private String lastPhone;
    private Bundle extraBundle = new Bundle();
    private String inputPhone = "";

    /**
     * A single instance, so the same reference can be posted to and removed from the pattern view.
     */
    Runnable clearPatternTask = new ClearPatternRunnable(this);

    protected com.melvenix.android.unlockgesture.LockPatternView.PatternViewListener patternListener =
            new PatternViewListener(this);


    @Override
    protected boolean isUnlockGestureEnabled() {
        return false;
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
    }

    final void showCancelGestureDialog() {
        // The dialog is kept in the package-visible dialog4 field; cancel goes to
        // HideKeyboardListener and confirm to VerifyDialogListener.
        dialog4 = (EditDialog) DialogUtils.showFourFieldDialog(UnlockGesturePasswordActivity.this,
                "确认取消手势密码", "如果要取消手势密码，请输入账无忧密码", "",
                "取消", new HideKeyboardListener(this),
                "确定", new VerifyDialogListener(this),true);
    }

    final void clearState() {
    }

    final void showToast(String txt) {
        ToastUtils.showShortToastAppContext(txt);
    }


    public void loadUserInfo() {
        // 忘记手势密码
        forgetView.setOnClickListener(new ForgotPasswordClickListener(this));
        // Avatar and nickname both come from LoginStorage.loadUser(), called once for each;
        // avatarView must already be found, as onCreate does before calling this.
        Glide.with(this).load(LoginStorage.loadUser().getAvatar()).transform(new RoundedCornerTransformation(this)).into(avatarView);
        usernameView.setText(LoginStorage.loadUser().getNickname());


    }

    /*
     * 关闭Activity时,设置AccountSession.defaultLevel的值为200
     */
    @Override
    public void finish() {
        AccountSession.defaultLevel = 200;
        super.finish();
    }

    public void initViews() {
        forgetView = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        usernameView = (TextView) findViewById(R.id.gesturepwd_username_tv);
    }

    /**
     * 弹出确认对话框
     */
    public void showSendCodeDialog(String phone) {
        String bodyMessage = getString(R.string.reg_code102_str_message);
        // The string resource is a format pattern whose placeholder receives the phone number.
        String body = String.format(bodyMessage, phone);

        // Confirm passes the phone on to PasswordDialogListener; cancel goes to
        // EmptyDialogListener.
        DialogUtils.showButtonDialogOptions(this,
                getString(R.string.reg_code102_str_title),
                body,
                "取消", new EmptyDialogListener(this),
                "确定", new PasswordDialogListener(this,phone), true, true);
    }

    /**
     * 验证手机号
     */
    public void validatePhoneAndSend(String phone){
        // The empty-or-null check comes first, so isValidPhone only sees a non-empty number, and
        // only a number that passes both checks reaches the network call.
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShortToastAppContext("手机号码不能为空哦！");
        }else if (!NumberUtils.isValidPhone(phone)){
            ToastUtils.showShortToastAppContext("手机号码格式不正确哦！");
        } else {
            // Success goes to SendCodeListener and failure to IgnoreErrorListener.
            UserApi.sendVcode(phone, "2", new SendCodeListener(this), new IgnoreErrorListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout first, then views; initViews must run before loadUserInfo, which uses forgetView
        // and usernameView.
        setContentView(R.layout.gesturepassword_unlock);

        avatarView = (ImageView) findViewById(R.id.gesturepwd_user_im);
        lockPatternView = (com.melvenix.android.unlockgesture.LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);
        wrongPwdView = (TextView) findViewById(R.id.gesturepwd_wrongpwd_tv);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        initViews();
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any remaining ticks from reaching a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // 阻止back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Returning true consumes the back key without calling super, so this lock screen is not
        // finished and the home screen comes to the front instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 模拟 Home键
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(mHomeIntent);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
