/*
 * Message handler for the quit-workplace screen. The callbacks and listeners post numbered
 * messages to it. It creates, shows and clears the activity's shared progressDialog, shows error
 * text, starts quitWorkplace once the company list has arrived, and picks the next screen after a
 * successful quit. Messages that arrive after the activity has begun finishing are dropped.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melvenix.android.util.DeviceUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class QuitWorkPlaceHandler extends Handler {
    final QuitWorkPlaceActivity activity;

    QuitWorkPlaceHandler(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 100: // 退出成功
                // After the broadcast, the next screen depends on whether any enterprises remain
                // in the activity's list; an empty list leads to the create-enterprise screen.
                activity.sendBroadcast(new Intent("com.dornemex.weibo.quit_succeed"));
                if (activity.enterprises.size() > 0) {
                    activity.goToSelectCompany();
                } else {
                    activity.goToCreateEnterprise();
                }
                break;
            case 101: // 显示错误信息
                String errorMessage = (String) msg.obj;
                DialogHelper.showAlert(activity, errorMessage);
                break;
            case 102: // 显示进度框
                // The progress dialog is built lazily and reused. Case 103 sets it back to null,
                // so the next 102 builds a fresh one.
                if (activity.progressDialog == null) {
                    activity.progressDialog = DialogUtils.createProgressDialog(
                        activity, DeviceUtils
                            .getResourceString(R.string.gzit_loading_dialog_content));
                }
                activity.progressDialog.show();
                break;
            case 103: // 隐藏进度框
                // The null check makes 103 do nothing when no dialog is showing, so posting it
                // more than once is harmless.
                if (activity.progressDialog != null && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                break;
            case 104: // 企业列表已获取
                activity.quitWorkplace();
                break;
        }
    }
}
