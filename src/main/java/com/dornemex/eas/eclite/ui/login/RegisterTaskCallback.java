/*
 * Runs the account registration for ECRegisterRealActivity: onRun sends a RegisterRequest with the
 * phone number and the DES-encrypted password and keeps the reply in response, which onSuccess
 * then reads. On success the credentials are saved to UserPrefs and the activity's next network
 * request starts; on failure the progress dialog closes and either a toast or, for error code
 * 2029, a three-button dialog is shown.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.TextUtils;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.DesUtils;
import com.dornemex.core.net.protocol.account.RegisterRequest;
import com.dornemex.core.net.protocol.account.RegisterResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.NetClient;

class RegisterTaskCallback extends TaskRunner.Callback {
    RegisterResponse response;
    final ECRegisterRealActivity activity;
    RegisterTaskCallback(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleRegisterResult((String) result);
    }

    @Override
    public void onError(Object param, AbsException exception) {
        showRegisterError((String) param, exception);
    }

    public void showRegisterError(String param, AbsException exception) {
        ProgressDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(activity, "注册失败，请稍后再试");
    }

    @Override
    public void onRun(Object param) throws AbsException {
        doRegister((String) param);
    }

    public void handleRegisterResult(String param) {
        // The progress dialog is not dismissed on this path; it stays up while startNetworkRequest
        // begins the next request.
        if (response.success) {
            UserPrefs.setRegisterPhone(activity.phoneNumber);
            UserPrefs.setLoginAccount(activity.phoneNumber);
            UserPrefs.setPassword(activity.password);

            activity.actionType = "register";
            activity.startNetworkRequest();
        } else {
            ProgressDialogHelper.getInstance().dismiss();
            int code = response.getErrorCode();
            String msg = response.getError();
            // A reply with no error text falls back to the generic failure message.
            if (TextUtils.isEmpty(msg)) {
                msg = "注册失败，请稍后再试";
            }
            // Code 2029 shows the register_exist dialog instead of the toast; its three listeners
            // keep this callback to reach the activity and phone number.
            if (code == 2029) {
                DialogUtils.showThreeButtonDialog(activity.activity,
                        activity.activity.getString(R.string.mydialog_title_register_exist),
                        activity.activity.getString(R.string.mydialog_content_register_exist, activity.phoneNumber),
                        "取消", new RegisterExistCancelListener(this),
                        "重置密码", new RegisterExistResetPasswordListener(this),
                        "直接登录", new RegisterExistLoginListener(this));
                return;
            }
            ToastUtil.showToast(activity, msg);
        }
    }

    public void doRegister(String param) throws AbsException {
        RegisterRequest request = new RegisterRequest();
        request.userName = activity.phoneNumber;
        // Only the DesUtils.encryptDes result, computed from the phone number and password, goes
        // into the request, not the plain password.
        request.password = DesUtils.encryptDes(activity.phoneNumber, activity.password);
        response = new RegisterResponse();
        NetClient.send(request, response);
    }
}
