package com.melvenix.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

/**
 * Asks before logging in with a known account: the dialog shows the title and message, and its
 * action button logs in with the account and password through RegisterFlowUtil.
 */
public class LoginDialogUtils {

    /**
     * @param cancelText text of the second button; null shows "取消"
     * @param cancelable whether back and outside taps close the dialog
     */
    public static Dialog showLoginDialog(Activity activity, String account, String password, String title,
                                         String message, String action, String cancelText,
                                         RegisterFlowUtil.LoginCallback callback, boolean cancelable) {
        String positive = TextUtils.isEmpty(action) ? "登录" : action;
        String negative = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        return DialogUtils.showButtonDialogOptions(activity, title, message, positive,
                new LoginConfirmListener(activity, account, password, callback), negative, null,
                cancelable, false);
    }

    static class LoginConfirmListener implements BaseDialog.ButtonClickListener {
        final Activity activity;
        final String account;
        final String password;
        final RegisterFlowUtil.LoginCallback callback;

        LoginConfirmListener(Activity activity, String account, String password,
                             RegisterFlowUtil.LoginCallback callback) {
            this.activity = activity;
            this.account = account;
            this.password = password;
            this.callback = callback;
        }

        @Override
        public void onButtonClick(View v) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                if (callback != null) {
                    callback.onError(-1, "账号或密码为空");
                }
                return;
            }
            ProgressDialogHelper.getInstance().showLoading(activity, "正在登录...");
            RegisterFlowUtil.getInstance().loginWithAccount(activity, account, password, callback);
        }
    }
}
