/*
 * Handles the server reply to deleting one check point, which is fixed when the callback is
 * created. success true toasts 操作成功 and removes that point from the management activity. success
 * false toasts 操作失败 with the server's errorMessage, and a network failure toasts 操作失败 alone. Both
 * callbacks first dismiss the progress dialog.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import org.json.JSONObject;

class DeleteCheckPointCallback implements NetworkCallback<FormRequest> {
    final MobileCheckPointManagmentActivity activity;
    final SignPosition checkPoint;

    DeleteCheckPointCallback(MobileCheckPointManagmentActivity activity, SignPosition checkPoint) {
        this.activity = activity;
        this.checkPoint = checkPoint;
    }

    @Override
    public void onSuccess(int statusCode, FormRequest request) {
        ProgressDialogHelper.getInstance().dismissDialog();

        JSONObject jsonObject = request.jsonObject;
        // A null body only dismisses the dialog: no toast is shown and the point is kept.
        if (jsonObject != null) {
            try {
                if (jsonObject.optBoolean("success", false)) {
                    ToastUtils.showLong(this.activity, "操作成功");
                    // The local list changes only after the server reports success, so a failed
                    // delete leaves the row on screen.
                    this.activity.removeCheckPoint(this.checkPoint);
                } else {
                    ToastUtils.showLong(this.activity, "操作失败:" + jsonObject.optString("errorMessage"));
                }
            } catch (Exception e) {
                ToastUtils.showLong(this.activity, "操作失败");
            }
        }
    }

    @Override
    public void onFail(int statusCode, FormRequest request, AbsException error) {
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtils.showLong(this.activity, "操作失败 ");
    }
}
