/*
 * Handles the two buttons of the email binding screen. Confirm reads and trims both fields,
 * validates them, records the account and starts binding with the current user's openId. Cancel
 * first asks for confirmation in a dialog.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.sysadex.enterprise.R;

class EmailBindClickListener implements View.OnClickListener {
    final EmailBindActivity outerActivity;

    EmailBindClickListener(EmailBindActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.email_verify_btn_ok:
                final String account = outerActivity.accountEdit.getText().toString().trim();
                final String password = outerActivity.passwordEdit.getText().toString().trim();

                // email is set only after validation passes, so EmailBindOkDialogListener later
                // returns the validated, trimmed account.
                if (outerActivity.validateInput(account, password)) {
                    outerActivity.email = account;
                    outerActivity.bindEmail(CurrentUser.get().openId, account, password);
                }

                break;
            case R.id.email_verify_btn_cancel:

                // Only the confirm button gets a listener; the other button passes null.
                DialogUtils.showButtonDialog(outerActivity.activity,
                        "绑定云之家邮箱账号", "退出后你可以在个人信息中再次进入绑定",
                        "取消", null, "确定", new EmailBindCancelDialogListener(this));
                break;
            default:
                break;
        }
    }
}
