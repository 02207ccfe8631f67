/*
 * Reads the password typed into the dialog and stores it trimmed on the activity. Blank input gets
 * a prompt toast and the dialog is not dismissed. Otherwise the dialog is closed, the keyboard
 * hidden and requestAdmins called.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class QuitWorkPlacePasswordClickListener implements DialogInterface.OnClickListener {
    final QuitWorkPlaceActivity activity;
    final EditText inputView;

    QuitWorkPlacePasswordClickListener(QuitWorkPlaceActivity activity, EditText inputView) {
        this.activity = activity;
        this.inputView = inputView;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Trimming means input of only spaces counts as blank and is rejected.
        activity.password = inputView.getText().toString().trim();
        if (CommonUtils.isBlankOrNull(activity.password)) {
            // The blank path calls suppressDialogShowing and never dismisses, while the other path
            // calls restoreDialogShowing before dismiss.
            DialogUtils.suppressDialogShowing(di);
            ToastUtil.showToast(activity, "请输入你的星桥登录密码");
        } else {
            DialogUtils.restoreDialogShowing(di);
            di.dismiss();
            AppUtils.hideKeyboard(activity);
            activity.requestAdmins();
        }
    }
}
