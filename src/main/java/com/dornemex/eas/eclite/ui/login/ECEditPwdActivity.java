/*
 * Change-password screen with old, new and confirm fields. validateInputs checks the three entries
 * in order, DES-encrypts the old password with the account as key, and keeps the new one in
 * newPassword. submitPasswordChange then encrypts the new password, sends both through
 * RequestHelper, and hands the reply to ChangePwdCallback. validateInputs must succeed before
 * submitPasswordChange, because it fills the two fields the request uses. togglePasswordVisibility
 * switches all three fields between masked and plain text from one shared preference.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;
import com.dornemex.config.DesUtils;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.openaccess.ChangePasswordWithOldRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

public class ECEditPwdActivity extends SwipeBackActivity {
    /**
     * Upper bound for all three fields; the lower bound of 6 is written inline in validateInputs.
     */
    static final int MAX_PASSWORD_LENGTH = 18;
    private ImageView showPwdCheckBox;
    private LinearLayout showPwdLayout;
    private Button nextButton;
    /**
     * Context for toasts, kept so helper classes that hold this activity can reach it.
     */
    Activity activity = this;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView resetPwdMessage;
    private LinearLayout pwdLayout;
    private TextView checkPwdText;

    /**
     * Set only by validateInputs; the empty default is what a submit before validation would send.
     */
    private String encryptedOldPassword = "";
    String newPassword = "";
    /**
     * Login user name, used both as the request account and as the DES key.
     */
    private String account = "";

    static final int REQUEST_CODE_SECOND = 19;
    static final int REQUEST_CODE_THIRD = 20;

    /**
     * Handler bound to this activity, also used to post the delayed keyboard hide.
     */
    private Handler mHandler = new ErrorMessageHandler(this);


    private void bindListeners() {
        // The 100 ms delay lets the window finish showing before the keyboard is hidden.
        mHandler.postDelayed(new HideKeyboardRunnable(this), 100);
        showPwdLayout.setOnClickListener(new PwdVisibilityClickListener2(this));
        nextButton.setOnClickListener(new ChangePwdClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xt_edit_pwd);
        initTitleBar(this);
        initViews();
        bindListeners();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle("修改密码");
    }

    final void togglePasswordVisibility() {
        // Applies the current pwd_show preference to all three fields; this method does not change
        // the preference.
        boolean isPwdVisible = ShellPreferences.getInstance().getBooleanDefaultFalse("pwd_show");
        if (isPwdVisible) {
            oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type moves the cursor, so the selection is put back at the end of
            // the text.
            oldPasswordInput.setSelection(oldPasswordInput.getText().length());
            newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            newPasswordInput.setSelection(newPasswordInput.getText().length());
            confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());


            showPwdCheckBox.setBackgroundResource(R.drawable.common_select_check);
        } else {
            // Text class combined with the password variation masks the characters.
            oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordInput.setSelection(oldPasswordInput.getText().length());
            newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordInput.setSelection(newPasswordInput.getText().length());
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            showPwdCheckBox.setBackgroundResource(R.drawable.common_select_uncheck);
        }
    }

    /**
     * 向服务器提交 修改的密码
     */
   final void submitPasswordChange(){
        ChangePasswordWithOldRequest request = new ChangePasswordWithOldRequest();
        // The old password arrives already encrypted; the new one is encrypted here with the same
        // account key.
        request.setAccount(account);
        request.setOldPassword(encryptedOldPassword);
        request.setNewPassword(DesUtils.encryptDes(account, newPassword));
        RequestHelper.execute4(this, request, new EmptyOpenAccessResponse(), new ChangePwdCallback(this));
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        checkPwdText = (TextView) findViewById(R.id.check_pwd_txt);
        showPwdCheckBox = (ImageView) findViewById(R.id.check_btn_show_pwd);
        showPwdLayout = (LinearLayout) findViewById(R.id.check_show_pwd_lay);
        resetPwdMessage = (TextView) findViewById(R.id.reset_pwd_message);
        // Shows the bound phone when present, otherwise the account name.
        String phone = UserPrefs.getBindPhone().trim().toString();
        account = ShellPreferences.getInstance().getString3("login_user_name");
        resetPwdMessage.setText(StrUtils.isEmptyOrNullString(phone) ? account : phone);
        pwdLayout = (LinearLayout) findViewById(R.id.login_pwd_lay2);
        oldPasswordInput = (EditText) findViewById(R.id.inputPassword);
        newPasswordInput = (EditText) findViewById(R.id.inputPassword2);
        confirmPasswordInput = (EditText) findViewById(R.id.inputPassword3);

        oldPasswordInput.requestFocus();


    }

    /**
     * 输入框的合法行校验
     *
     * @return 是否合法
     */
    final boolean validateInputs() {

        boolean isPass = false;

        // All three values are trimmed, so leading or trailing spaces never count toward length or
        // matching.
        String oldPwd = oldPasswordInput.getText().toString().trim();
        String newPwd = newPasswordInput.getText().toString().trim();
        String reNewPwd = confirmPasswordInput.getText().toString().trim();

        // Checks run old, then new, then confirm. The first failure toasts, focuses that field and
        // returns false. Example: an old password "12345" has length 5 and stops here.
        if (StrUtils.isBlankString(oldPwd)) {
            ToastUtils.showShort(activity, "旧密码不能为空");
            oldPasswordInput.requestFocus();
            return isPass;
        } else if (oldPwd.length() > MAX_PASSWORD_LENGTH || oldPwd.length() < 6) {
            ToastUtils.showShort(activity, "旧密码长度不对");
            oldPasswordInput.requestFocus();
            return isPass;
        }

        if (StrUtils.isBlankString(newPwd)) {
            ToastUtils.showShort(activity, "新密码不能为空");
            newPasswordInput.requestFocus();
            return isPass;
        } else if (newPwd.length() > MAX_PASSWORD_LENGTH || newPwd.length() < 6) {
            ToastUtils.showShort(activity, "新密码长度必须在6-18位之间");
            newPasswordInput.requestFocus();
            return isPass;
        }

        if (StrUtils.isBlankString(reNewPwd)) {
            ToastUtils.showShort(activity, "新确定密码不能为空");
            confirmPasswordInput.requestFocus();
            return isPass;
        } else if (reNewPwd.length() > MAX_PASSWORD_LENGTH || reNewPwd.length() < 6) {
            ToastUtils.showShort(activity, "新确认密码长度必须在6-18位之间");
            confirmPasswordInput.requestFocus();
            return isPass;
        }

        // On a mismatch both new fields are cleared so the user retypes the pair.
        if (!newPwd.equals(reNewPwd)) {
            ToastUtils.showShort(activity, "两次输入的密码不一致，请重新输入");
            newPasswordInput.setText("");
            confirmPasswordInput.setText("");
            newPasswordInput.requestFocus();
            return isPass;
        }
        // Only a fully valid set reaches here, so the two fields submitPasswordChange reads are
        // filled together.
        encryptedOldPassword = DesUtils.encryptDes(account, oldPwd);
        newPassword = newPwd;
        isPass = true;

        return isPass;
    }
}
