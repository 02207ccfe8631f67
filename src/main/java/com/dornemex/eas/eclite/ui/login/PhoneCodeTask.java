/*
 * Runs the phone code step for ECRegisterRealActivity: onRun waits for the send-code callback to
 * raise isSending, runs a device UUID check unless isRegistering is already set, then requests a
 * code token and uses it to check the user. Each request overwrites the shared response field, so
 * onSuccess judges whichever request ran last. An unsuccessful one goes to onSendCodeFailed with
 * its error, a successful one to onLoginPrepared, and a thrown exception to a generic failure
 * toast.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.TextUtils;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.data.account.CheckUserRequest;
import com.dornemex.eas.eclite.data.account.CheckUserResponse;
import com.dornemex.eas.eclite.openaccess.CodeTokenRequest;
import com.dornemex.eas.eclite.openaccess.CodeTokenResponse;
import com.dornemex.eas.eclite.data.account.UuidCheckRequest;
import com.dornemex.eas.eclite.data.account.UuidCheckResponse;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

class PhoneCodeTask extends TaskRunner.Callback {
    /**
     * Last response sent; written by requestTokens and read by handleCheckResult, so onRun must
     * have run before onSuccess.
     */
    NetResponse response;
    final ECRegisterRealActivity activity;
    PhoneCodeTask(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleCheckResult((String) result);
    }

    @Override
    public void onError(Object param, AbsException exception) {
        showError((String) param, exception);
    }

    public void showError(String param, AbsException exception) {
        ProgressDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(activity, "注册失败，请稍后再试");
    }

    @Override
    public void onRun(Object param) throws AbsException {
        requestTokens((String) param);
    }

    public void handleCheckResult(String param) {
        ProgressDialogHelper.getInstance().dismiss();
        if (!response.isSuccessful()) {
            activity.onSendCodeFailed((response).getError());
        } else {
            activity.onLoginPrepared();
        }
    }

    public void requestTokens(String param) throws AbsException {
        // 确保验证码发送以及用户注册先后顺留
        for (;;) {
            // Spins on isSending, which ECRegisterNetCallback raises when the send-code result
            // arrives.
            if (activity.isSending.get()) {
                break;
            }
        }

        // A successful send-code result sets isRegistering, which skips this UUID check.
        if(!activity.isRegistering.get()) {
            // 获取uuid
            UuidCheckRequest uuidReq = new UuidCheckRequest();
            uuidReq.uuid = ToastUtils2.DeviceInfo.getDeviceUuid();
            response = new UuidCheckResponse();
            NetClient.send(uuidReq, response);
            if (!(response).isSuccessful()) {
                // Replaces the error with the generic failure text, which handleCheckResult then
                // passes to onSendCodeFailed.
                response.setError("注册失败，请稍后再试");
                return;
            }
        }

        // 获取token
        String strUuid = ToastUtils2.DeviceInfo.getDeviceUuid();
        CodeTokenRequest qcReq = new CodeTokenRequest();
        qcReq.uuid = strUuid;
        qcReq.phone = activity.phoneNumber;
        // Sends the stored key update time; the reply's time is saved back below whether or not
        // the reply carries a new key.
        qcReq.keyUpdateTime = AppSettings.getCodeKeyUpdateTime();
        response = new CodeTokenResponse();
        NetClient.send(qcReq, response);
        if ((response).isSuccessful()) {
            final String key = ((CodeTokenResponse) response).key;
            final String token = ((CodeTokenResponse) response).token;


            AppSettings.setCodeKeyUpdateTime(((CodeTokenResponse) response).keyUpdateTime);
            if (!StrUtils.isEmptyOrNullString(key))
                AppSettings.setCodeKeyUpdateKey(key);

            final CheckUserRequest cuReq = new CheckUserRequest();
            // A reply without a key falls back to the key saved by an earlier run.
            cuReq.key = TextUtils.isEmpty(key) ? AppSettings.getCodeKeyUpdateKey() : key;
            cuReq.phone = activity.phoneNumber;
            cuReq.token = token;
            cuReq.uuid = strUuid;

            response = new CheckUserResponse();
            NetClient.send(cuReq, response);

            // pageTag is copied from the check-user reply whether or not that request succeeded.
            activity.pageTag = ((CheckUserResponse) response).flag;
        }
    }
}
