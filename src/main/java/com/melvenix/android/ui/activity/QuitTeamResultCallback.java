/*
 * Handles the form request that performs the team quit. Both outcomes first post message 103 to
 * the activity's handler. A true success flag reports an event, shows a toast, removes the current
 * enterprise and posts message 100. A false or missing flag shows the server's error text in a
 * long toast.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import org.json.JSONObject;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.ToastUtil;

class QuitTeamResultCallback implements NetworkCallback<FormRequest> {
    final QuitWorkPlaceActivity activity;

    QuitTeamResultCallback(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int id, FormRequest responseData) {
        activity.handler.obtainMessage(103).sendToTarget();
        JSONObject jsonObject = responseData.jsonObject;
        Logger.d("HttpEngine", responseData.jsonObject.toString());

        // A missing success field counts as failure, and a missing errormsg field falls back to
        // the default failure text.
        boolean success = jsonObject.optBoolean("success", false);
        String errorMessage = jsonObject.optString("errormsg", "退出团队失败！");
        if (success) {
            EventReporter.reportEvent(activity, "settings_quitband_ok");
            ToastUtil.showToast(activity, "退出团队成功！");
            activity.removeCurrentEnterprise();
            // Message 100 is posted only after removeCurrentEnterprise. QuitWorkPlaceHandler
            // handles 100 by broadcasting the quit and choosing the next screen from the size of
            // the enterprises list.
            activity.handler.obtainMessage(100).sendToTarget();
        } else {
            ToastUtil.showToastWithDuration(activity, errorMessage, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFail(int id, FormRequest responseData, AbsException exception) {
        activity.handler.obtainMessage(103).sendToTarget();
        com.dornemex.eas.eclite.support.dialog.DialogHelper.showAlert(activity, "退出团队失败！");
    }
}
