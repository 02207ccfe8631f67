/*
 * Dialog button listener that checks the text typed into dialog4's edit field against the server.
 * A non-blank entry is sent with the stored user's phone through UserApi.login, and
 * VerifySuccessListener and VerifyErrorListener handle the reply.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.view.View;
import android.widget.EditText;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.local.storage.LoginStorage;

class VerifyDialogListener implements BaseDialog.ButtonClickListener {
    final UnlockGesturePasswordActivity activity;

    VerifyDialogListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        EditText editText = (EditText)activity.dialog4.findViewById(R.id.mydialog_edit);
        // Trimmed here, so input made of only spaces counts as blank below.
        activity.phoneNumber = editText.getText().toString().trim();
        if(!CommonUtils.isBlankOrNull(activity.phoneNumber)) {
            AppUtils.hideKeyboard(activity);
            // The stored user's phone is the first argument and the typed text the second.
            UserApi.login(LoginStorage.loadUser().getPhone(), activity.phoneNumber, new VerifySuccessListener(this), new VerifyErrorListener(this));
        } else {
            // Blank input shows a prompt to enter the login password, and no request is sent.
            ToastUtil.showToast(activity, "请输入你的账无忧登录密码");
        }
    }
}
